/*
 * Offers actions (fetching store offers, fetching the user's offers, claiming and purchasing)
 * through one shared manager that hands each request to a single OffersController. Each request
 * method returns the controller's ObveFenError at once. The outcome arrives later, when the
 * controller calls one of the on* methods. Those methods post to the inherited handler, and there
 * they call either the callback given with the request or, if it was null, the registered
 * developer listener cast to OffersListener.
 */
package com.obvefen.offer.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.offer.api.data.claim.UserOfferClaimedResponse;
import com.obvefen.offer.api.data.purchase.OfferPurchasedResponse;
import com.obvefen.offer.api.data.store.StoreOffersFetchedResponse;
import com.obvefen.offer.api.data.user.UserOffersFetchedResponse;
import com.obvefen.offer.core.OffersController;

/**
 * Implements the controller's callback interface so the controller can report results back through
 * this manager.
 */
public class OffersManager extends BaseManager implements OffersController.FromOffersController {

    public interface OnStoreOffersFetched extends SingleCallbackPerMethodFromManager {
        void onFetched(StoreOffersFetchedResponse response, ObveFenError error);
    }

    public interface OnUserOffersFetched extends SingleCallbackPerMethodFromManager {
        void onFetched(UserOffersFetchedResponse response, ObveFenError error);
    }

    public interface OnUserOfferClaimed extends SingleCallbackPerMethodFromManager {
        void onClaimed(UserOfferClaimedResponse response, ObveFenError error);
    }

    public interface OnOfferPurchased extends SingleCallbackPerMethodFromManager {
        void onPurchased(OfferPurchasedResponse response, ObveFenError error);
    }

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static OffersManager instance = null;

    /**
     * Built with this manager as its sink, so every controller result comes back through the on*
     * methods below.
     */
    private final OffersController _offersController;

    private OffersManager() {
        _offersController = new OffersController(this);
    }

    public static OffersManager getInstance() {
        if(instance == null)
            instance = new OffersManager();
        return instance;
    }

    /**
     * The callback-less overloads pass null, so their results go to the developer listener instead
     * of a per-call callback.
     */
    public ObveFenError claimUserOffer(String offerInstanceId) {
        return claimUserOffer(offerInstanceId, null);
    }

    public ObveFenError fetchStoreOffers() {
        return fetchStoreOffers((OnStoreOffersFetched) null);
    }

    public ObveFenError fetchUserOffers() {
        return fetchUserOffers((OnUserOffersFetched) null);
    }

    /**
     * Differs from fetchStoreOffers(callback) only in passing true instead of false as the
     * controller's first argument.
     */
    public ObveFenError forceFetchStoreOffers(OnStoreOffersFetched callback) {
        return _offersController.fetchStoreOffers(true, callback);
    }

    /**
     * Reads the response the controller keeps, without starting a request.
     */
    public StoreOffersFetchedResponse getStoreOffersFetchedResponse() {
        return _offersController.getStoreOfferFetchedResponse();
    }

    public ObveFenError purchaseOffer(String offerId, int quantity) {
        return purchaseOffer(offerId, quantity, (OnOfferPurchased) null);
    }

    public ObveFenError claimUserOffer(String offerInstanceId, OnUserOfferClaimed callback) {
        return _offersController.claimUserOffer(offerInstanceId, callback);
    }

    public ObveFenError fetchStoreOffers(OnStoreOffersFetched callback) {
        return _offersController.fetchStoreOffers( false, callback);
    }

    public ObveFenError fetchUserOffers(OnUserOffersFetched callback) {
        return _offersController.fetchUserOffers(callback);
    }

    public ObveFenError purchaseOffer(String offerId, int quantity, OnOfferPurchased callback) {
        return _offersController.purchaseOffer(offerId, quantity, callback);
    }

    /**
     * Picks the callback type by instanceof checks in a fixed order and passes a null response. A
     * callback implementing both fetch interfaces receives only the store-offers call. A callback
     * of none of the four types gets nothing, and neither does the listener.
     */
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            public void run() {
                if(callback != null) {
                    if(callback instanceof OnStoreOffersFetched) {
                        ((OnStoreOffersFetched) callback).onFetched(null, error);
                    } else if(callback instanceof OnUserOffersFetched) {
                        ((OnUserOffersFetched) callback).onFetched(null, error);
                    } else if(callback instanceof OnOfferPurchased) {
                        ((OnOfferPurchased) callback).onPurchased(null, error);
                    } else if(callback instanceof OnUserOfferClaimed) {
                        ((OnUserOfferClaimed) callback).onClaimed(null, error);
                    }
                } else {
                    // The listener is used only when a reference is set and still yields an
                    // object.
                    if(_developerListener != null && _developerListener.get() != null) {
                        ((OffersListener) _developerListener.get()).onFailure(error);
                    }
                }
            }
        });
    }

    /**
     * Casts without checking, so the callback paired with this result must be an OnOfferPurchased;
     * a different type fails inside the posted runnable.
     */
    public void onOfferPurchased(final OfferPurchasedResponse purchase, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            public void run() {
                if(callback != null) {
                    ((OnOfferPurchased) callback).onPurchased(purchase, null);
                } else {
                    if(_developerListener != null && _developerListener.get() != null) {
                        ((OffersListener) _developerListener.get()).onOfferPurchased(purchase);
                    }
                }
            }
        });
    }

    /**
     * The callback must be an OnStoreOffersFetched, as given to fetchStoreOffers or
     * forceFetchStoreOffers.
     */
    public void onStoreOffersFetched(final StoreOffersFetchedResponse offersStore, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            public void run() {
                if(callback != null) {
                    ((OnStoreOffersFetched) callback).onFetched(offersStore, null);
                } else {
                    if(_developerListener != null && _developerListener.get() != null) {
                        ((OffersListener) _developerListener.get()).onStoreOffersFetched(offersStore);
                    }
                }
            }
        });
    }

    /**
     * The callback must be the OnUserOfferClaimed passed to claimUserOffer.
     */
    public void onUserOfferClaimed(final UserOfferClaimedResponse claimedResult, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            public void run() {
                if(callback != null) {
                    ((OnUserOfferClaimed) callback).onClaimed(claimedResult, null);
                } else {
                    if(_developerListener != null && _developerListener.get() != null) {
                        ((OffersListener) _developerListener.get()).onUserOfferClaimed(claimedResult);
                    }
                }
            }
        });
    }

    /**
     * The callback must be the OnUserOffersFetched passed to fetchUserOffers; with none, the
     * listener receives the result.
     */
    public void onUserOffersFetched(final UserOffersFetchedResponse userOffers, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            public void run() {
                if(callback != null) {
                    ((OnUserOffersFetched) callback).onFetched(userOffers, null);
                } else {
                    if(_developerListener != null && _developerListener.get() != null) {
                        ((OffersListener) _developerListener.get()).onUserOffersFetched(userOffers);
                    }
                }
            }
        });
    }
}
