package com.obvefen.campaign.api.data;

/**
 * The template of a promotion.
 */
public interface PromotionTemplate extends Template {

    Message getMessage();
}
