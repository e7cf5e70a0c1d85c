/*
 * Sends the points-store requests and turns their replies into typed answers for the manager
 * layer. Each public call either fails validation at once and returns the error, or queues an HTTP
 * request tagged with an OFFER_KINDS value and the caller's callback, then returns null.
 * onComplete later uses that tag to pick the parser and the FromOffersController method, and hands
 * the same callback back. Store offers are cached in _storeOffers with _lastRefreshedTime, which
 * fetchStoreOffers, onComplete and deauthenticateUser share.
 */
package com.obvefen.offer.core;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;
import com.obvefen.offer.R;
import com.obvefen.offer.api.data.claim.UserOfferClaimedResponse;
import com.obvefen.offer.api.data.purchase.OfferPurchasedResponse;
import com.obvefen.offer.api.data.store.StoreOffersFetchedResponse;
import com.obvefen.offer.api.data.user.UserOffersFetchedResponse;
import com.obvefen.offer.core.data.claim.CoreUserOfferClaimedResponse;
import com.obvefen.offer.core.data.purchase.CoreOfferPurchasedResponse;
import com.obvefen.offer.core.data.store.CoreStoreOffersFetchedResponse;
import com.obvefen.offer.core.data.user.CoreUserOffersFetchedResponse;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * The points store: its offers (kept for a while, unless a fetch is forced), the offers the user
 * holds, buying an offer and claiming a held one.
 */
public class OffersController extends BaseController {

    private static final String TAG = "ObveFen.Offers";

    /**
     * Callbacks the manager implements; each carries back the callback given with the request, so
     * the manager can route the result to it.
     */
    public interface FromOffersController extends CallbackFromController {
        void onStoreOffersFetched(StoreOffersFetchedResponse response, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onUserOffersFetched(UserOffersFetchedResponse response, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onOfferPurchased(OfferPurchasedResponse response, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onUserOfferClaimed(UserOfferClaimedResponse response, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    /**
     * Set as the call kind on every request sent here; onComplete casts the kind back to this enum
     * and switches on it.
     */
    public enum OFFER_KINDS implements RequestProcessor.KINDS {
        FETCH_STORE_OFFERS,
        FETCH_USER_OFFERS,
        PURCHASE_OFFER,
        CLAIM_USER_OFFER
    }

    /**
     * Last parsed store offers; set only by a successful FETCH_STORE_OFFERS reply and cleared by
     * deauthenticateUser.
     */
    private StoreOffersFetchedResponse _storeOffers;

    public OffersController(CallbackFromController listener) {
        super(listener);
    }

    /**
     * Null before the first successful store fetch and after deauthenticateUser.
     */
    public StoreOffersFetchedResponse getStoreOfferFetchedResponse() {
        return _storeOffers;
    }

    /**
     * Without force, store offers fetched less than DEFAULT_USE_CACHED_LIST_INTERVAL ago are
     * handed back without a request.
     */
    public ObveFenError fetchStoreOffers(boolean force, BaseManager.SingleCallbackPerMethodFromManager callback) {
        // All three conditions must hold to skip the network. With force false, a cached list and
        // a refresh younger than the interval, the same cached object is handed back
        // synchronously; force true or no cache always sends a request.
        if (!force && _storeOffers != null && System.currentTimeMillis() - _lastRefreshedTime < DEFAULT_USE_CACHED_LIST_INTERVAL) {
            // With no listener the cached answer is dropped, yet null is still returned.
            FromOffersController listener = listener();
            if (listener != null) {
                listener.onStoreOffersFetched(_storeOffers, callback);
            }
            return null;
        }
        // The cache and timestamp change only in onComplete, so two fetches sent before the first
        // reply both reach the server.
        getHttp(OFFER_KINDS.FETCH_STORE_OFFERS, new HttpRequestBuilder(HttpClient.Method.GET, ":host/api/v1/apps/:appid/store_offers")
                .callKind(OFFER_KINDS.FETCH_STORE_OFFERS)
                .callback(callback)
                .build());
        return null;
    }

    /**
     * Never cached; each call sends a GET, and the answer comes back through onUserOffersFetched.
     */
    public ObveFenError fetchUserOffers(BaseManager.SingleCallbackPerMethodFromManager callback) {
        getHttp(OFFER_KINDS.FETCH_USER_OFFERS, new HttpRequestBuilder(HttpClient.Method.GET, ":host/api/v1/apps/:appid/user_offers")
                .callKind(OFFER_KINDS.FETCH_USER_OFFERS)
                .callback(callback)
                .build());
        return null;
    }

    public ObveFenError purchaseOffer(String offerId, int quantity, BaseManager.SingleCallbackPerMethodFromManager callback) {
        // A missing or empty id is reported only by the return value; no request is sent and the
        // listener is not called.
        if (offerId == null || offerId.isEmpty()) {
            Log.e(TAG, "Failed! Please make sure to provide a valid offer ID.");
            return new ObveFenError(ObveFenError.Type.ValidationError, ObveFenError.invalidOfferID, Util.getString(R.string.invalid_offer_id));
        }
        // The id goes into the path as given, and the quantity is the only body field: offer "abc"
        // with quantity 2 posts {"quantity": 2} to .../store_offers/abc/purchases.
        postHttp(OFFER_KINDS.PURCHASE_OFFER, new HttpRequestBuilder(HttpClient.Method.POST,
                String.format(":host/api/v1/apps/:appid/store_offers/%s/purchases", offerId))
                .body(Collections.singletonMap("quantity", quantity))
                .callKind(OFFER_KINDS.PURCHASE_OFFER)
                .callback(callback)
                .build());
        return null;
    }

    public ObveFenError claimUserOffer(String offerInstanceId, BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Same check and the same invalidOfferID error as purchaseOffer.
        if (offerInstanceId == null || offerInstanceId.isEmpty()) {
            Log.e(TAG, "Failed! Please make sure to provide a valid user offer ID.");
            return new ObveFenError(ObveFenError.Type.ValidationError, ObveFenError.invalidOfferID, Util.getString(R.string.invalid_offer_id));
        }
        // Posts with no body to the held offer's claims path.
        postHttp(OFFER_KINDS.CLAIM_USER_OFFER, new HttpRequestBuilder(HttpClient.Method.POST,
                String.format(":host/api/v1/apps/:appid/user_offers/%s/claims", offerInstanceId))
                .callKind(OFFER_KINDS.CLAIM_USER_OFFER)
                .callback(callback)
                .build());
        return null;
    }

    /**
     * Null when no manager listener is set or its reference yields null; every delivery path
     * checks for this and drops the result.
     */
    private FromOffersController listener() {
        return (_managerListener != null && _managerListener.get() != null) ? (FromOffersController) _managerListener.get() : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        // Read before the listener check so that the failure errors below can carry the kind.
        OFFER_KINDS kind = (OFFER_KINDS) request.getCallKind();
        FromOffersController listener = listener();
        // Without a listener the reply is not parsed at all, so a store reply does not refresh the
        // cache either.
        if (listener == null) {
            return;
        }
        try {
            // Gson gives null for empty content; this is reported as malformed JSON, with the raw
            // content in the message.
            Map<String, Object> result = _gson.fromJson(response.getContent(), Map.class);
            if (result == null) {
                listener.onFailure(new ObveFenError(kind, "malformed_json",
                        String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response), request.getCallback());
                return;
            }
            ResultStatus status = new ResultStatus(result);
            // A parsed body whose status check fails becomes a ServerError carrying the code and
            // message taken from BaseErrors.
            if (!status.checkStatus()) {
                BaseErrors errors = new BaseErrors(status);
                listener.onFailure(new ObveFenError(kind, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response), request.getCallback());
                return;
            }
            switch (kind) {
                case FETCH_STORE_OFFERS:
                    _storeOffers = new CoreStoreOffersFetchedResponse(result);
                    // Set together with the cache, which starts a new window in which
                    // fetchStoreOffers serves the cached list.
                    _lastRefreshedTime = System.currentTimeMillis();
                    listener.onStoreOffersFetched(_storeOffers, request.getCallback());
                    break;
                case FETCH_USER_OFFERS:
                    listener.onUserOffersFetched(new CoreUserOffersFetchedResponse(result), request.getCallback());
                    break;
                case PURCHASE_OFFER:
                    listener.onOfferPurchased(CoreOfferPurchasedResponse.make(result), request.getCallback());
                    break;
                // Only CLAIM_USER_OFFER reaches here, since the other three kinds have their own
                // cases.
                default:
                    listener.onUserOfferClaimed(new CoreUserOfferClaimedResponse(result), request.getCallback());
                    break;
            }
        } catch (Exception e) {
            // Any exception while parsing, such as a cast of a field of an unexpected type,
            // becomes an Unknown error instead of escaping onComplete.
            listener.onFailure(new ObveFenError(ObveFenError.Type.Unknown, "bad_response_exception", "Offers Response Failed", kind, e, response), request.getCallback());
        }
    }

    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {
        FromOffersController listener = listener();
        if (listener != null) {
            listener.onFailure(error, callback);
        }
    }

    @Override
    public void authenticateUser(String userID) {
    }

    @Override
    public void deauthenticateUser() {
        _storeOffers = null;
        _lastRefreshedTime = 0;
    }
}
