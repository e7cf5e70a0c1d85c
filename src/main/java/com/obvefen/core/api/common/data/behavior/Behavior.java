package com.obvefen.core.api.common.data.behavior;

import java.util.Map;

/**
 * A behavior with a type, a campaign identifier and a map of extras.
 */

public interface Behavior {

    public enum BehaviorType {

        Unknown("unknown"), Composite("composite"), Count("count"), Unique("unique");

        /**
         * Matches the text case-insensitively; anything unmatched is Unknown.
         */
        public static BehaviorType getType(String type) {
            // Type must be non-null, or equalsIgnoreCase is called on null and throws. For
            // example, "COUNT" gives Count, while "" or "unknown" give Unknown.
            BehaviorType bType = Unknown;
            if (type.equalsIgnoreCase(Composite.text())) {
                bType = Composite;
            } else if (type.equalsIgnoreCase(Count.text())) {
                bType = Count;
            } else if (type.equalsIgnoreCase(Unique.text())) {
                bType = Unique;
            }
            return bType;
        }

        private final String text;

        private BehaviorType(String text) {
            this.text = text;
        }

        /**
         * Package-private, so only code in this package can read the lowercase text.
         */
        String text() {
            return text;
        }

    }

    /**
     * @return the campaign identifier
     */
    String getCampaignID();

    /**
     * Return an extras object that will contain all fields outside of the core fields
     *
     * @return the extras object
     */
    Map<String, Object> getExtras();

    /**
     * @return the type of the Behavior.
     */
    BehaviorType getType();

}
