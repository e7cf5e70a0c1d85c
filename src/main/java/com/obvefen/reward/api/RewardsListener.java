package com.obvefen.reward.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.reward.api.data.offer.Offer;
import com.obvefen.reward.api.data.order.Order;
import com.obvefen.reward.api.data.skill.SkillChallenge;
import com.obvefen.reward.api.data.skill.SkillQuestion;

import java.util.List;

/**
 * A callback interface used to communicate results and data from the {@link RewardsManager}
 * 
 * @see {@link RewardsManager}
 * 
 */

public interface RewardsListener extends BaseManager.CallbackFromManager {

    /**
     * Called when offers are successfully fetched.
     * 
     * @param offers
     *            list of offers
     */
    public void onOffersFetched(List<Offer> offers);

    /**
     * Called when an order is successfully placed
     * 
     * @param order
     *            the order placed
     */
    public void onOrderPlaced(Order order);

    /**
     * Called when list of orders are successfully fetched.
     * 
     * @param orderList
     *            list of orders
     */
    public void onOrdersFetched(List<Order> orderList);
    
    /**
     * Called when a skill question has been successfully fetched.
     * 
     * @param skillQuestion
     *            skill question object
     */
    public void onSkillQuestionFetched(SkillQuestion skillQuestion);
    
    /**
     * Called when a skill question has been successfully answered
     * 
     * @param skillChallenge
     *            skill challenge object
     */
    public void onSkillQuestionAnswered(SkillChallenge skillChallenge);

    /**
     * Called when a failure occurs. A human readable error message and associated error code
     * is provided
     * 
     * @param error
     *            Error object describing the code and reason for the failure.
     * 
     */
    @Override
    public void onFailure(ObveFenError error);

}
