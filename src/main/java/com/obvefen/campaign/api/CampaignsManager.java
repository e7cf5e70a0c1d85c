package com.obvefen.campaign.api;

import com.obvefen.campaign.api.data.FeedMessage;
import com.obvefen.campaign.api.data.Promotion;
import com.obvefen.campaign.core.CampaignsController;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Manager for all interactions dealing with the campaigns portion of the
 * obveFen API.
 */
public class CampaignsManager
    extends BaseManager
    implements CampaignsController.FromCampaignController {

    private static final String TAG = "ObveFen.Campaign";

    /**
     * Get the singleton instance.
     * @return Instance.
     */
    public static CampaignsManager getInstance() {
        // The instance is created on first use, and every later call returns that same instance.
        if (CampaignsManager.instance == null) {
            CampaignsManager.instance = new CampaignsManager();
        }

        return CampaignsManager.instance;
    }

    /**
     * Explicitly execute a message action.
     * @param messageAction Message action string.
     * @return An error (if any).
     */
    public ObveFenError executeMessageAction(String messageAction) {
        // -1 is the request ID used when the caller supplies none.
        return this.executeMessageAction(messageAction, -1);
    }

    /**
     * Explicitly execute a message action.
     * @param messageActionStr Message action string.
     * @param requestId Request ID.
     * @return An error (if any).
     */
    public ObveFenError executeMessageAction(String messageActionStr, int requestId) {
        return this._campaignController.executeMessageAction(messageActionStr, requestId);
    }

    /**
     * Fetch feed messages.
     * @return An error (if any).
     */
    public ObveFenError fetchFeedMessages() {
        // With a null listener, the result goes to the developer listener instead.
        return this.fetchFeedMessages(null, null);
    }

    /**
     * Fetch feed messages.
     * @param listener Method to callback when done (success or failure). Will be called once.
     * @return An error (if any).
     */
    public ObveFenError fetchFeedMessages(OnMessagesFetchedListener listener) {
        return this.fetchFeedMessages(null, listener);
    }

    /**
     * Fetch feed messages.
     * @param locale Locale to use when fetching.
     * @param listener Method to callback when done (success or failure).
     * Will be called once.
     * @return An error (if any).
     */
    public ObveFenError fetchFeedMessages(Locale locale, OnMessagesFetchedListener listener) {
        // false lets the controller apply its normal fetch rules; forceFetchFeedMessages passes
        // true for the same call.
        return this._campaignController.fetchFeedMessages(locale, false, listener);
    }

    /**
     * Fetch promotions.
     * @return An error (if any).
     */
    public ObveFenError fetchPromotions() {
        // With a null listener, the result goes to the developer listener instead.
        return this.fetchPromotions(null, null);
    }

    /**
     * Fetch Promotions.
     * @param listener Method to callback when done (success or failure). Will be called once.
     * @return An error (if any).
     */
    public ObveFenError fetchPromotions(OnPromotionsFetchedListener listener) {
        return this.fetchPromotions(null, listener);
    }

    /**
     * Fetch promotions.
     * @param locale Locale to use when fetching.
     * @param listener Method to callback when done (success or failure). Will be called once.
     * @return An error (if any).
     */
    public ObveFenError fetchPromotions(Locale locale, OnPromotionsFetchedListener listener) {
        // false lets the controller apply its normal fetch rules; forceFetchPromotions passes
        // true.
        return this._campaignController.fetchPromotions(locale, false, listener);
    }

    /**
     * Forces a call to fetch feed messages.
     * @param locale Locale to use when fetching.
     * @param listener Method to callback when done (success or failure). Will be called once.
     * @return An error (if any).
     */
    public ObveFenError forceFetchFeedMessages(Locale locale, OnMessagesFetchedListener listener) {
        return this._campaignController.fetchFeedMessages(locale, true, listener);
    }

    /**
     * Forces a call to fetch promotions.
     * @param locale Locale to use when fetching.
     * @param listener Method to callback when done (success or failure). Will be called once.
     * @return An error (if any).
     */
    public ObveFenError forceFetchPromotions(Locale locale, OnPromotionsFetchedListener listener) {
        return this._campaignController.fetchPromotions(locale, true, listener);
    }

    /**
     * Get the current list of feed messages.
     * @return List of feed messages.
     */
    public List<FeedMessage> getFeedMessages() {
        return this._campaignController.getFeedMessages();
    }

    /**
     * Get the current list of promotions.
     * @return List of promotions.
     */
    public List<Promotion> getPromotions() {
        return this._campaignController.getPromotions();
    }

    /**
     * Object receiving callbacks from singleton to notify SDK developer.
     */
    public interface OnMessagesFetchedListener
        extends SingleCallbackPerMethodFromManager {

        /**
         * Called when process has successfully (or unsuccessfully) completed.
         * @param feedMessages Feed Messages if successful.
         * @param error Error (if unsuccessful).
         */
        void onFetched(List<FeedMessage> feedMessages, ObveFenError error);
    }

    /**
     * Object receiving callbacks from singleton to notify SDK developer.
     */
    public interface OnPromotionsFetchedListener
        extends SingleCallbackPerMethodFromManager {

        /**
         * Called when process has successfully (or unsuccessfully) completed.
         * @param promotions Promotions if successful.
         * @param error Error (if unsuccessful).
         */
        void onFetched(List<Promotion> promotions, ObveFenError error);
    }

    private static CampaignsManager instance;

    private final CampaignsController _campaignController;

    private CampaignsManager() {
        super();
        // The controller gets this manager as its FromCampaignController, so its results come back
        // through onFailure, onFeedMessagesFetched and onPromotionsFetched.
        this._campaignController = new CampaignsController(this);
    }

    /**
     * Routes a failure to the listener of the call that failed, passing null data with the error.
     */
    @Override
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager single) {
        // The callback is posted to the handler, so listeners run on the handler's thread after
        // this method returns, never inside the controller's call.
        this.handler.post(new Runnable() {
            public void run() {
                if (single != null) {
                    // A per-call listener takes priority and the developer listener is then not
                    // told. A per-call listener that is neither of the two listener types gets no
                    // failure callback at all.
                    if (single instanceof OnMessagesFetchedListener) {
                        ((OnMessagesFetchedListener) single).onFetched(null, error);
                    } else if (single instanceof OnPromotionsFetchedListener) {
                        ((OnPromotionsFetchedListener) single).onFetched(null, error);
                    }
                } else if (CampaignsManager.this._developerListener != null
                    && CampaignsManager.this._developerListener.get() != null) {
                    ((CampaignsListener) CampaignsManager.this._developerListener.get()).onFailure(error);
                }
            }
        });
    }

    /**
     * Listeners receive an unmodifiable view of the list, so they cannot add or remove feed
     * messages.
     */
    @Override
    public void onFeedMessagesFetched(final List<FeedMessage> feedMessages,
        final SingleCallbackPerMethodFromManager single) {
        this.handler.post(new Runnable() {
            public void run() {
                // When a per-call listener is given, it is cast without a type check, so it must
                // be an OnMessagesFetchedListener or the posted runnable throws
                // ClassCastException.
                if (single != null) {
                    ((OnMessagesFetchedListener) single).onFetched(Collections.unmodifiableList(feedMessages), null);
                } else if (CampaignsManager.this._developerListener != null
                    && CampaignsManager.this._developerListener.get() != null) {
                    ((CampaignsListener) CampaignsManager.this._developerListener.get())
                        .onFeedMessagesFetched(Collections.unmodifiableList(feedMessages));
                }
            }
        });
    }

    @Override
    public void onPromotionsFetched(final List<Promotion> promotions,
        final SingleCallbackPerMethodFromManager single) {
        this.handler.post(new Runnable() {
            public void run() {
                // This cast assumes the per-call listener is an OnPromotionsFetchedListener.
                if (single != null) {
                    ((OnPromotionsFetchedListener) single).onFetched(Collections.unmodifiableList(promotions), null);
                }

                // The developer listener is called only when no per-call listener was given and its
                // holder exists and still returns a listener, so an unset or cleared listener is
                // skipped rather than dereferenced.
                if (single == null && CampaignsManager.this._developerListener != null
                    && CampaignsManager.this._developerListener.get() != null) {
                    ((CampaignsListener) CampaignsManager.this._developerListener.get())
                        .onPromotionsFetched(Collections.unmodifiableList(promotions));
                }
            }
        });
    }
}
