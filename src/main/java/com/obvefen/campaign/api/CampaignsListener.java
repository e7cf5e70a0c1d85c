package com.obvefen.campaign.api;

import com.obvefen.campaign.api.data.FeedMessage;
import com.obvefen.campaign.api.data.Promotion;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;

import java.util.List;

/**
 * The developer listener of CampaignsManager: results of calls made without a per-call listener.
 */
public interface CampaignsListener extends BaseManager.CallbackFromManager {

    void onFeedMessagesFetched(List<FeedMessage> feedMessages);

    void onPromotionsFetched(List<Promotion> promotions);

    @Override
    void onFailure(ObveFenError error);
}
