/*
 * Adds the behaviours, keyed by string, and a PromotionTemplate to the common campaign fields.
 */
package com.obvefen.campaign.api.data;

import com.obvefen.core.api.common.data.behavior.Behavior;
import java.util.Map;

/**
 * A campaign that rewards behaviours.
 */
public interface Promotion extends Campaign {

    Map<String,Behavior> getBehaviors();

    PromotionTemplate getTemplate();
}
