/*
 * Builds a promotion template from a map: CoreTemplate reads the common fields, the "message" map
 * becomes a CoreMessage, and extras are set from Util.prune.
 */
package com.obvefen.campaign.core.data;

import com.obvefen.campaign.api.data.PromotionTemplate;
import com.obvefen.campaign.api.data.Template;
import com.obvefen.core.util.Util;

import java.util.Map;

/**
 * The template of a promotion: its type and the message it shows.
 */
public class CorePromotionTemplate extends CoreTemplate implements PromotionTemplate {

    private final Template.Message message;

    private CorePromotionTemplate(Map map) {
        super(map);
        message = CoreMessage.make((Map) map.get("message"));
        // Assigned after super(map), so this value replaces any extras CoreTemplate set.
        extras = Util.prune(map);
    }

    /**
     * A null map gives null rather than a template.
     */
    public static CorePromotionTemplate make(Map map) {
        return map == null ? null : new CorePromotionTemplate(map);
    }

    @Override
    public Template.Message getMessage() {
        return message;
    }
}
