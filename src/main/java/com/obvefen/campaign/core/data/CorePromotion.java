/*
 * Promotion model: a campaign plus behaviors keyed by name and a promotion template, built from
 * one parsed map with leftovers kept as extras.
 */
package com.obvefen.campaign.core.data;

import com.obvefen.campaign.api.data.Promotion;
import com.obvefen.campaign.api.data.PromotionTemplate;
import com.obvefen.core.api.common.data.behavior.Behavior;
import com.obvefen.core.core.common.data.behavior.CoreBehavior;
import com.obvefen.core.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CorePromotion extends CoreCampaign implements Promotion {
    private static final String TAG = "ObveFen.FeedMessage";

    private final Map<String, Behavior> behaviors;
    private final PromotionTemplate template;

    private CorePromotion(Map map) {
        super(map);
        // Runs after super, which sets campaign_id. The controller's updateCampaignBehaviors later
        // replaces entries in this map.
        behaviors = CoreBehavior.makeMap(this.campaign_id, (Map) map.get("behaviors"));
        template = CorePromotionTemplate.make((Map) map.get("template"));
        extras = Util.prune(map);
    }

    private static Promotion make(Map map) {
        return (map == null) ? null : new CorePromotion(map);
    }

    /**
     * A null list gives an empty list, and null entries become null elements.
     */
    static List<Promotion> makeList(List<Map> list) {
        List<Promotion> promotions = new ArrayList<>();
        if(list != null) {
            for (Map map : list) {
                promotions.add(make(map));
            }
        }
        return promotions;
    }

    @Override
    public Map<String,Behavior> getBehaviors() {
        return behaviors;
    }

    @Override
    public PromotionTemplate getTemplate() {
        return template;
    }
}
