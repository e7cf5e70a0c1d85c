/*
 * Builds behavior objects from a campaign's behavior map and picks a subclass from each entry's
 * "type" value. makeMap walks the outer map, passes every entry to make and keeps the original
 * keys. Constructors take their fields out of the given map with remove, so the caller's map is
 * changed, and what remains becomes the extras.
 */
package com.obvefen.core.core.common.data.behavior;

import com.obvefen.core.api.common.data.behavior.Behavior;
import com.obvefen.core.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CoreBehavior implements Behavior {
    private static Behavior make(String campaignID, Map result) {
        Behavior behavior = null;

        // A null entry maps to null rather than being skipped, so makeMap can hold null values.
        // Any type other than Composite, Count or Unique falls back to a plain CoreBehavior.
        if (result != null) {
            String type = (String) result.get("type");
            switch (BehaviorType.getType(type)) {
                case Composite: {
                    behavior = CoreCompositeBehavior.make(campaignID, result);
                    break;
                }
                case Count: {
                    behavior = CoreCountBehavior.make(campaignID, result);
                    break;
                }
                case Unique: {
                    behavior = CoreUniqueBehavior.make(campaignID, result);
                    break;
                }
                default: {
                    behavior = new CoreBehavior(campaignID, result);
                    break;
                }
            }
        }

        return behavior;
    }

    public static Map<String, Behavior> makeMap(String campaignID, Map result) {
        Map<String, Behavior> returnObject = new HashMap<String, Behavior>();

        if (result != null) {
            for (Map.Entry<String, Map> _behavior : ((Map<String, Map>) result).entrySet()) {
                returnObject.put(_behavior.getKey(), make(campaignID, _behavior.getValue()));
            }
        }

        return returnObject;
    }

    /**
     * Package-visible and non-final so that subclasses can replace it after removing their own
     * keys.
     */
    Map<String, Object> extras;
    private final BehaviorType type;
    private final String campaignID;

    CoreBehavior(String campaignID, Map result) {
        this.type = BehaviorType.getType((String) result.remove("type"));
        this.campaignID = campaignID;
        this.extras = Collections.unmodifiableMap(Util.prune(result));
    }

    @Override
    public String getCampaignID() {
        return campaignID;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public BehaviorType getType() {
        return type;
    }
}
