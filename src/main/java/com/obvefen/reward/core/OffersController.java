package com.obvefen.reward.core;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.util.Util;
import com.obvefen.reward.api.RewardsManager;
import com.obvefen.reward.api.data.offer.Offer;
import com.obvefen.reward.core.RewardsControllerConstants.Reward_Kinds;
import com.obvefen.reward.core.data.offer.CoreOffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class is used to manage a list of Offer objects.
 */
public class OffersController extends BaseController {

    /**
     * All offers come from the server in one list. That list is cached in _latestOffers and
     * stamped with _lastRefreshedTime. Only fetchOffers reads the cache, and only when
     * forceRefresh is false.
     */
    private static final String TAG = "ObveFen.OfferCtrlr";

    //latest list of offers, containing all offers that is fetched. This will work in conjugation with time threshold to periodically refresh
    //when conditions are met.
    private List<Offer> _latestOffers = new ArrayList<>();

    /**
     * Parameter used to create an OffersController that is owned inside a manager class
     *
     * @param listener callback object to report back asynchronous results to.
     */
    public OffersController(CallbackFromController listener) {
        super(listener);
    }

    /**
     * Signing in does nothing here. The cached offers are cleared only on sign-out.
     */
    @Override
    public void authenticateUser(String userId) {
    }

    /**
     * Deauthenticate a CMP user.
     */
    public void deauthenticateUser() {
        this._latestOffers = new ArrayList<>();
        // Resetting the timestamp to 0 along with the list makes the next fetchOffers call go to
        // the server. The elapsed time then far exceeds the cache interval.
        this._lastRefreshedTime = 0;
    }

    /**
     * Attempts to retrieve a list of Offers. The cached list is used while it is newer than
     * {@link #DEFAULT_USE_CACHED_LIST_INTERVAL}, judged by {@link #_lastRefreshedTime}.
     *
     * @param locale   locale to fetch the offers for, or null to use the custom or default locale
     * @param callback listener to call when retrieve list operation is complete or failed
     * @return {@link ObveFenError} if fetchOffers operation was unable to start
     */
    public ObveFenError fetchOffers(final Locale locale, final RewardsManager.OnOffersFetchedListener callback) {
        return fetchOffers(locale, false, callback);
    }

    /**
     * Attempts to retrieve a list of Offers.
     *
     * @param locale        locale to fetch the offers for, or null to use the custom or default locale
     * @param forceRefresh  indicates whether to force perform operation, regardless of conditions met. See refresh conditions in {@link #fetchOffers(Locale, RewardsManager.OnOffersFetchedListener)}
     * @param callback      listener to call when retrieve list operation is complete or failed
     * @return {@link ObveFenError} if fetchOffers operation was unable to start
     */
    public ObveFenError fetchOffers(Locale locale, boolean forceRefresh, final RewardsManager.OnOffersFetchedListener callback) {
        //check if needs to perform server request, will skip if has recent values and has not exceeded threshold.
        if (System.currentTimeMillis() - _lastRefreshedTime < DEFAULT_USE_CACHED_LIST_INTERVAL && !forceRefresh) {
            // Cached path: the list is handed straight to the manager listener and no request is
            // made. _managerListener.get() can yield null, hence both checks.
            FromOfferController league = null;
            if (_managerListener != null && _managerListener.get() != null) {
                league = (FromOfferController) _managerListener.get();
            }

            if (league != null) {
                league.onOfferFetched(_latestOffers, callback);
                return null;
            }
            // Without a listener the cached list cannot be delivered. This is returned as an error
            // and does not fall through to a network request.
            return new ObveFenError(ObveFenError.Type.InvalidState, "no_listener_found", "No listener found for callback");
        }

        // Locale precedence is the argument, then the core's custom locale, then Util.getLocale().
        if (locale == null) {
            if (SMPCore.getInstance().getCustomLocale() != null) {
                locale = SMPCore.getInstance().getCustomLocale();
            } else {
                locale = Util.getLocale();
            }
        }

        // If locale is still null here, the "locale" entry in params is null.
        String customLocaleString = null;
        if (locale != null) {
            customLocaleString = Util.getCustomLocale(locale);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("locale", customLocaleString);
        // The cache timestamp is not touched here. It is set only when a successful response
        // parses in onComplete, so a failed fetch leaves the cache as it was.
        getHttp(Reward_Kinds.FETCH_OFFER,
                new HttpRequestBuilder(HttpClient.Method.GET, baseURL())
                        .callback(callback)
                        .params(params)
                        .callKind(Reward_Kinds.FETCH_OFFER)
                        .build());
        // null means the request was handed off. The outcome arrives through onComplete or
        // onRequestFailed.
        return null;
    }

    /**
     * Returns the cached list itself, not a copy. It is replaced, never changed in place, on
     * refresh or sign-out.
     */
    public List<Offer> getOffers() {
        return _latestOffers;
    }

    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        Reward_Kinds kind = (Reward_Kinds) request.getCallKind();

        FromOfferController caller = null;
        if (_managerListener != null && _managerListener.get() != null) {
            caller = (FromOfferController) _managerListener.get();
        }
        // With no listener the response is dropped and the cache is left unchanged.
        if (caller == null) {
            return;
        }

        try {
            Map jsonObj = BaseController._gson.fromJson(response.getContent(), Map.class);
            if (jsonObj == null) {
                caller.onFailure(new ObveFenError(kind,
                        "malformed_json",
                        String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()),
                        response),
                        request.getCallback());
                return;
            }
            // A body that parses can still carry a non-OK status. That case goes to onFailure with
            // the server's code and message.
            ResultStatus result = new ResultStatus(jsonObj);
            if (!result.checkStatus()) { //result is not OK; callback with errors
                BaseErrors errors = new BaseErrors(result);
                caller.onFailure(new ObveFenError(kind,
                        ObveFenError.Type.ServerError,
                        errors.getCode(),
                        errors.getMessage(),
                        response),
                        request.getCallback());
                return;
            }

            //result is ok, try to parse object
            if (kind == Reward_Kinds.FETCH_OFFER) {
                // Only FETCH_OFFER is handled. Any other kind ends without a callback.
                OfferResult offers = OfferResult.make(jsonObj);
                if (offers != null) {
                    // update latest list.
                    _lastRefreshedTime = System.currentTimeMillis();
                    // List and timestamp are set before the callback, so a fetch issued from
                    // inside the callback already sees the fresh cache. The listener gets a
                    // separate copy, since getOffers() builds a new list each call.
                    _latestOffers = offers.getOffers();
                    caller.onOfferFetched(offers.getOffers(), request.getCallback());
                    return;
                }
                caller.onFailure(new ObveFenError(kind,
                        "bad_response_exception",
                        String.format(Locale.US, "Didn't get a Result: [%s]", response.getContent()),
                        response),
                        request.getCallback());
            }

        } catch (Exception e) {
            // Any exception while parsing is reported as one generic failure, including a cast
            // error from an unexpected JSON shape.
            caller.onFailure(new ObveFenError(kind,
                    "bad_response_exception",
                    "Offer Response Failed",
                    e),
                    request.getCallback());
        }
    }

    @Override
    public void onRequestFailed(ObveFenError value, BaseManager.SingleCallbackPerMethodFromManager callback) {
        FromOfferController caller = null;
        if (_managerListener != null && _managerListener.get() != null) {
            caller = (FromOfferController) _managerListener.get();
        }
        if (caller != null) {
            caller.onFailure(value, callback);
        }
    }

    public String baseURL() {
        // :host and :appid stay as placeholders; this class does not fill them.
        return ":host/api/v1/apps/:appid/offers";
    }

    //===========================================
    //Inner Classes
    //===========================================
    private static class OfferResult {
        final List<CoreOffer> offers = new LinkedList<>();

        OfferResult(List<Map> response) {
            // Each raw map becomes one CoreOffer, in response order.
            for (Map item : response) {
                offers.add(CoreOffer.make(item));
            }
        }

        public static OfferResult make(Map response) {
            // remove() takes the "offers" list out of the parsed map. If the key is absent the
            // constructor gets null and throws, and onComplete reports that as a failed response.
            return response == null ? null : new OfferResult((List<Map>) response.remove("offers"));
        }

        public List<Offer> getOffers() {
            if (offers != null) {
                // Copies into a new list of the public Offer type, so callers never share the
                // internal LinkedList.
                return new ArrayList<Offer>(offers);
            }
            return new ArrayList<Offer>();
        }
    }

    //=============================================
    //Public Definitions
    //=============================================
    public interface FromOfferController extends BaseController.CallbackFromController {
        void onOfferFetched(List<Offer> result, BaseManager.SingleCallbackPerMethodFromManager callback);
    }


}
