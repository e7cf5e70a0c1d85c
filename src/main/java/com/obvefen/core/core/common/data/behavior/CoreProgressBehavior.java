package com.obvefen.core.core.common.data.behavior;

import com.obvefen.core.api.common.data.behavior.ProgressBehavior;

import java.util.Map;

/**
 * Base of the behaviours with counted progress (count and unique).
 */
abstract class CoreProgressBehavior extends CoreBehavior implements ProgressBehavior {

    /**
     * Builds the count or unique behaviour the map's "type" names; any other type gives null.
     */
    static ProgressBehavior make(String campaignID, Map result) {
        if (result == null) {
            return null;
        }
        String type = (String) result.get("type");
        switch (BehaviorType.getType(type == null ? "" : type)) {
            case Count:
                return CoreCountBehavior.make(campaignID, result);
            case Unique:
                return CoreUniqueBehavior.make(campaignID, result);
            default:
                return null;
        }
    }

    CoreProgressBehavior(String campaignID, Map result) {
        super(campaignID, result);
    }
}
