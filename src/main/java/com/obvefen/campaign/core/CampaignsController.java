/*
 * Fetches campaign data (promotions and feed messages) from one endpoint, caches the parsed
 * response and hands results to the manager listener, which is read through get() and can be null.
 * fetchFeedMessages and fetchPromotions both go through fetchCampaigns. It either answers from the
 * cache inside the reuse interval or sends a GET request tagged with the kind and callback.
 * onComplete reads that kind and callback back from the request, replaces the one shared
 * _campaignResult and stamps _lastRefreshedTime. Other methods read the same cache:
 * executeMessageAction launches a cached message's link, and updateCampaignBehaviors merges
 * behaviors into cached promotions.
 */
package com.obvefen.campaign.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.obvefen.campaign.api.CampaignsManager;
import com.obvefen.campaign.api.data.FeedMessage;
import com.obvefen.campaign.api.data.Promotion;
import com.obvefen.campaign.core.data.CampaignResponse;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.common.data.behavior.Behavior;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CampaignsController extends BaseController {
    private static final String TAG = "ObveFen.CampContrlr";

    public interface FromCampaignController extends CallbackFromController {
        void onPromotionsFetched(List<Promotion> promotions, BaseManager.SingleCallbackPerMethodFromManager callback);
        void onFeedMessagesFetched(List<FeedMessage> feedMessages, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    public enum CAMPAIGN_KINDS implements RequestProcessor.KINDS {
        FETCH_FEED_MESSAGES,
        FETCH_PROMOTIONS
    }

    /**
     * One cache serves both kinds, so a promotions fetch also replaces the feed messages, and the
     * reverse.
     */
    private CampaignResponse _campaignResult;
    private Gson _gson = new Gson();

    public CampaignsController(CallbackFromController managerListener) {
        super(managerListener);
    }

    private ObveFenError executePendingMessage(FeedMessage message, int viewError) {
        FeedMessage.MessageActionType actionType = message.getActionType();
        String ActionURL = message.getActionURL();
        return executePendingMessage(actionType, ActionURL, viewError);
    }

    private ObveFenError fetchCampaigns(Locale customLocale, CAMPAIGN_KINDS KIND, boolean forceUpdate, BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Cached data is reused while under DEFAULT_USE_CACHED_LIST_INTERVAL has passed since the
        // last refresh, unless forceUpdate is set. After deauthenticateUser sets the time to 0,
        // the difference is the whole epoch time, so the next call goes to the network.
        if ((System.currentTimeMillis() - _lastRefreshedTime) < DEFAULT_USE_CACHED_LIST_INTERVAL && !forceUpdate) {
            // no new data needs to be fetched, send cached data
            CallbackFromController cb = _managerListener != null ? _managerListener.get() : null;
            // The listener must implement FromCampaignController, or this cast throws
            // ClassCastException.
            FromCampaignController callbackController = (cb != null) ? (FromCampaignController) cb : null;
            if (callbackController != null) {
                switch (KIND) {
                    case FETCH_PROMOTIONS:
                        // With nothing cached, the getters hand back a new empty list rather than
                        // null.
                        callbackController.onPromotionsFetched(this.getPromotions(), callback);
                        break;
                    case FETCH_FEED_MESSAGES:
                        callbackController.onFeedMessagesFetched(this.getFeedMessages(), callback);
                        break;
                }
            } else {
                // Without a listener the cached data cannot be delivered, so the error goes back
                // to the caller directly.
                return new ObveFenError(ObveFenError.Type.InvalidState, "no_listener_found", "No listener found for callback");
            }
            return null;
        }
        // Locale fallback order is the argument, then the SMPCore custom locale, then
        // Util.getLocale(). The "locale" parameter is null only if all three are null.
        if (customLocale == null) {
            customLocale = SMPCore.getInstance().getCustomLocale();
        }
        if (customLocale == null) {
            customLocale = Util.getLocale();
        }

        final String locale = customLocale != null ? Util.getCustomLocale(customLocale) : null;
        // Double-brace initialisation creates an anonymous HashMap subclass that also holds a
        // reference to this controller.
        Map<String,Object> params = new HashMap<String,Object>() {{
            put("locale", locale);
        }};

        // The kind and callback travel inside the request so that onComplete can choose the
        // listener method and pass the caller's callback back.
        HttpRequest request = new HttpRequestBuilder(HttpClient.Method.GET, baseURL())
                                    .params(params)
                                    .callKind(KIND)
                                    .callback(callback)
                                    .build();

        getHttp(KIND, request);

        return null;
    }

    private CampaignResponse getCampaigns() {
        return _campaignResult;
    }

    @Override
    public void deauthenticateUser() {
        // Clearing both fields empties the getters and forces the next fetch to the network.
        _campaignResult = null;
        _lastRefreshedTime = 0;
    }

    /**
     * Linear search by message ID over the cached feed messages. A null result means either no
     * match or an action that ran without error.
     */
    public ObveFenError executeMessageAction(String messageID, int viewError) {
        List<FeedMessage> list = getFeedMessages();
        if (list != null && list.size() > 0) {
            Iterator<FeedMessage> i = list.iterator();
            while(i.hasNext()){
                FeedMessage message = i.next();
                if(message.getMessageID().equals(messageID)) {
                    return executePendingMessage(message, viewError);
                }
            }
        }
        return null;
    }

    public ObveFenError fetchFeedMessages(Locale customLocale, boolean forceUpdate, CampaignsManager.OnMessagesFetchedListener callback) {
        return fetchCampaigns(customLocale, CAMPAIGN_KINDS.FETCH_FEED_MESSAGES, forceUpdate, callback);
    }

    public ObveFenError fetchPromotions(Locale customLocale, boolean forceUpdate, CampaignsManager.OnPromotionsFetchedListener callback) {
        return fetchCampaigns(customLocale, CAMPAIGN_KINDS.FETCH_PROMOTIONS, forceUpdate, callback);
    }

    public List<FeedMessage> getFeedMessages() {
        // Never null: an empty list when nothing is cached.
        return (_campaignResult == null) ? new ArrayList<FeedMessage>() : _campaignResult.getFeedMessages();
    }

    public List<Promotion> getPromotions() {
        return (_campaignResult == null) ? new ArrayList<Promotion>() : _campaignResult.getPromotions();
    }

    @Override
    public void authenticateUser(String deviceID) {

    }

    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        CallbackFromController cb = _managerListener != null ? _managerListener.get() : null;
        FromCampaignController callbackController = (cb != null) ? (FromCampaignController) cb : null;
        CAMPAIGN_KINDS KINDS = (CAMPAIGN_KINDS)request.getCallKind();

        if(callbackController != null) {
            try {
                // Gson returns null for empty content, which is reported as malformed_json below.
                Map mresult = _gson.fromJson(response.getContent(), Map.class);

                if (mresult == null) {
                    callbackController.onFailure(new ObveFenError(KINDS, "malformed_json", String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response), request.getCallback());
                } else {
                    ResultStatus result = new ResultStatus(mresult);

                    if (result.checkStatus()) {
                        switch (KINDS) {
                            case FETCH_PROMOTIONS:
                            case FETCH_FEED_MESSAGES:
                                // Decode campaigns (FeedMessages and Promotions)
                                Map<String, Object> responseMap = (Map<String, Object>) mresult;
                                // The "campaigns" object is taken out of the response and replaces
                                // the cache for either kind. If make returns null, the previous
                                // cache is lost too.
                                Map<String, Object> campaignsMap = (Map<String, Object>) responseMap.remove("campaigns");
                                _campaignResult = CampaignResponse.make(campaignsMap);
                            break;
                        }
                        if (_campaignResult != null) {
                            // The time is stamped only for a usable result, so after a failure the
                            // next fetch still goes to the network.
                            _lastRefreshedTime = System.currentTimeMillis();

                            switch (KINDS) {
                                case FETCH_PROMOTIONS:
                                    // The listener gets a read-only view of the cached list.
                                    callbackController.onPromotionsFetched(Collections.unmodifiableList(_campaignResult.getPromotions()), request.getCallback());
                                    break;
                                case FETCH_FEED_MESSAGES:
                                    callbackController.onFeedMessagesFetched(Collections.unmodifiableList(_campaignResult.getFeedMessages()), request.getCallback());
                                    break;
                            }
                        } else {
                            callbackController.onFailure(new ObveFenError(KINDS, "no_response_result", String.format(Locale.US, "Didn't get a Result: [%s]", response.getContent()), response), request.getCallback());
                        }
                    } else {
                        // A response whose status check fails becomes a ServerError carrying the
                        // server's code and message.
                        BaseErrors error = new BaseErrors(result);
                        callbackController.onFailure(new ObveFenError(KINDS, ObveFenError.Type.ServerError, error.getCode(), error.getMessage(), response), request.getCallback());
                    }
                }
            } catch (Exception e) {
                // This also catches exceptions thrown by the listener callbacks above, so a
                // listener can get onFailure after a success callback.
                callbackController.onFailure(new ObveFenError(ObveFenError.Type.Unknown, "bad_response_exception", "Campaign Response Failed!", KINDS, e, response), request.getCallback());
            }
        }
    }

    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {
        // The failure is dropped if no listener is available.
        CallbackFromController cb = _managerListener != null ? _managerListener.get() : null;
        FromCampaignController callbackController = (cb != null) ? (FromCampaignController) cb : null;
        if(callbackController != null) {
            callbackController.onFailure(error, callback);
        }
    }

    public String baseURL(){ return ":host/api/v1/apps/:appid/campaigns";}

    /**
     * Does nothing until a response has been cached.
     */
    public void updateCampaignBehaviors(Map<String, Behavior> behaviors){
        final CampaignResponse campaignReponse = this.getCampaigns();
        if(campaignReponse != null){
            final List<Promotion> promotions = campaignReponse.getPromotions();
            for(final Promotion promo : promotions){
                this.updateBehaviors(behaviors, promo);
            }
        }
    }

    private void updateBehaviors(Map<String, Behavior> behaviors, Promotion promotion) {
        // A cached behavior is replaced only when the key matches and the incoming behavior has
        // the same campaign ID. For example, promotion "p1" with key "tap" takes a "tap" behavior
        // for "p1" but keeps its own if the incoming one is for "p2". Only existing values are
        // replaced, so no entries are added while the map is iterated.
        for(Map.Entry<String, Behavior> campaignBehavior : promotion.getBehaviors().entrySet()){
            final Behavior controllerBehavior = behaviors.get(campaignBehavior.getKey());
            if(controllerBehavior != null && controllerBehavior.getCampaignID().equals(promotion.getCampaignID())){
                promotion.getBehaviors().put(campaignBehavior.getKey(), controllerBehavior);
            }
        }
    }

    /**
     * A null type yields null.
     */
    private ObveFenError executePendingMessage(FeedMessage.MessageActionType type, String actionURL, int resultCode) {
        if(type == null){ return null;}
        switch(type){
            case EXTERNAL_LINK:
            case DEEP_LINK:
                // With no visible activity the link is skipped and null is returned, as on
                // success.
                if (SMPCore.getInstance().getVisibleActivity() != null) {
                    try {
                        SMPCore.getInstance().getVisibleActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionURL)));
                    } catch (ActivityNotFoundException e) {
                        // ActivityNotFoundException means no installed app can handle the URL, and
                        // it is turned into an error instead of propagating.
                        return new ObveFenError(ObveFenError.Type.InvalidState, "no_activity_found", "No activity found to handle the message action");
                    }
                }
                break;

            // These types return null without any action.
            case FULL_SCREEN:
            case UNKNOWN:
                //we explicitly do nothing here.
                break;
        }
        return null;
    }
}
