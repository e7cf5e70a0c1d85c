package com.obvefen.reward.core;

import com.obvefen.core.net.processor.RequestProcessor;

/**
 * What the rewards controllers share: the kinds of their requests.
 */
public class RewardsControllerConstants {

    public enum Reward_Kinds implements RequestProcessor.KINDS {
        FETCH_OFFER,
        FETCH_ORDER,
        FETCH_SKILL,
        ORDER_REWARD,
        SKILL_ANSWER
    }
}
