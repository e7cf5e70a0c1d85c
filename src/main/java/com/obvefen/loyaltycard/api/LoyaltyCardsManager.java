package com.obvefen.loyaltycard.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.loyaltycard.api.data.LoyaltyCard;
import com.obvefen.loyaltycard.api.data.LoyaltyCardTransaction;
import com.obvefen.loyaltycard.api.data.Retailer;
import com.obvefen.loyaltycard.core.LoyaltyCardsController;

import java.util.Collections;
import java.util.List;

/**
 * <p>This class provides access to all card linking features available to application. It is constructed as a singleton
 * (it's guaranteed that it's only one instance of this class available across the system).</p>
 * <p>You can retrieve and store its instance calling LoyaltyCardsManager.getInstance().</p>
 * @see com.obvefen.loyaltycard.core.LoyaltyCardsController
 */
public class LoyaltyCardsManager extends BaseManager implements LoyaltyCardsController.FromCardLinkingController {
    private static final String TAG = "ObveFen.CardLiking";

    private static LoyaltyCardsManager instance = null;
    private final LoyaltyCardsController _cardLinkingController;

    /**
     * Interface used to get callback for used on loyalty card transaction fetching.
     * Used for fetching callback for cards transactions fetching
     * @see com.obvefen.loyaltycard.core.LoyaltyCardsController
     * @see LoyaltyCardsManager#fetchCardTransactions(int, int, com.obvefen.loyaltycard.api.LoyaltyCardsManager.OnLoyaltyCardTransactionsFetchedListener)
     */
    public interface OnLoyaltyCardTransactionsFetchedListener extends SingleCallbackPerMethodFromManager {
        /**
         * This method will be called after complete fetching course. If something went wrong,
         * error object will be returned. Otherwise, null.
         * @param transactions fetched transactions
         * @param error error - if something went wrong
         */
        public void onFetched(List<LoyaltyCardTransaction> transactions, ObveFenError error);
    }

    /**
     * Interface used to get callback for loyalty cards fetching. See LoyaltyCardsListener for global listener
     * for card fetching.
     * @see com.obvefen.loyaltycard.core.LoyaltyCardsController
     * @see LoyaltyCardsManager#fetchLinkedCards(com.obvefen.loyaltycard.api.LoyaltyCardsManager.OnLoyaltyCardsFetchedListener)
     * @see LoyaltyCardsListener
     */
    public interface OnLoyaltyCardsFetchedListener extends SingleCallbackPerMethodFromManager {
        /**
         * This method will be called after complete fetching course. If something went wrong,
         * error object will be returned. Otherwise, null.
         * @param cards all fetched cards
         * @param error error informations - if something went wrong.
         */
        public void onFetched(List<LoyaltyCard> cards, ObveFenError error);
    }

    /**
     * Interface used to get callback for loyalty card unlinking process.
     * @see com.obvefen.loyaltycard.core.LoyaltyCardsController
     * @see LoyaltyCardsManager#unlinkLoyaltyCard(String, com.obvefen.loyaltycard.api.LoyaltyCardsManager.OnLoyaltyCardUnlinkedListener)
     */
    public interface OnLoyaltyCardUnlinkedListener extends SingleCallbackPerMethodFromManager {
        /**
         * This method will be called after complete card unlinking course. If something went wrong,
         * error object will be returned. Otherwise, null.
         * @param error error informations - if something went wrong.
         */
        public void onUnlinked(ObveFenError error);
    }

    /**
     * Interface used to get callback for loyalty card linking process.
     * @see com.obvefen.loyaltycard.core.LoyaltyCardsController
     * @see LoyaltyCardsManager#linkLoyaltyCard(String, String, OnLoyaltyCardLinkedListener)
     */
    public interface OnLoyaltyCardLinkedListener extends SingleCallbackPerMethodFromManager {
        /**
         * This method will be called after complete card linking course. If something went wrong,
         * error object will be returned. Otherwise, null.
         * @param cardNumber number of newly linked card
         * @param error error informations - if something went wrong.
         */
        public void onLinked(String cardNumber, ObveFenError error);
    }

    /**
     * Interface fired after retailers fetch job is done.
     * @see LoyaltyCardsManager#fetchRetailers(com.obvefen.loyaltycard.api.LoyaltyCardsManager.OnRetailersFetchedListener)
     */
    public interface OnRetailersFetchedListener extends SingleCallbackPerMethodFromManager {
        /**
         * Fired after retailers fetching is done. Will contain all fetched retailers.
         * If something went wrong, error object will be returned. Otherwise, null.
         * @param retailers all retailers that was fetched
         * @param error error informations - if something went wrong.
         */
        public void onFetched(List<Retailer> retailers, ObveFenError error);
    }

    /**
     * Returns the single instance of this manager, creating it on first use.
     * @return instance of this object
     */
    public static LoyaltyCardsManager getInstance() {
        // The instance is created lazily on the first call, and every later call returns that same
        // object. The check-then-assign is not guarded by any lock in this class.
        if(instance == null)
            instance = new LoyaltyCardsManager();
        return instance;
    }

    /*
        Constructor.
     */
    private LoyaltyCardsManager() {
        // The manager registers itself as the controller's FromCardLinkingController. All
        // controller results come back through the on* methods below, which route them to the
        // per-call or global listener.
        _cardLinkingController = new LoyaltyCardsController(this);
    }

    // --------------------------------------------------------------------------------

    /**
     * Starts the fetching process for card transactions. This is also non-blocking
     * operation which will take care of fetching data from server.
     * For receiving process detail please look for OnLoyaltyCardTransactionsFetchedListener interface.
     * @param startDate transaction period start date
     * @param endDate transaction period end date
     * @return null, if started successfully. Otherwise, error object.
     * @see LoyaltyCardsManager#fetchCardTransactions(int, int, com.obvefen.loyaltycard.api.LoyaltyCardsManager.OnLoyaltyCardTransactionsFetchedListener)
     */
    public ObveFenError fetchCardTransactions(int startDate, int endDate) {
        // A null listener means the result is delivered to the global LoyaltyCardsListener, if one
        // is set, instead of a per-call callback.
        return fetchCardTransactions(startDate, endDate, null);
    }

    /**
     * Fetches all linked cards from server. This is non-blocking operation which will take care of fetching data from server.
     * For receiving process detail please look for OnLoyaltyCardsFetchedListener interface.
     * @return null, if started successfully. Otherwise, ObveFen error object
     * @see OnLoyaltyCardsFetchedListener
     */
    public ObveFenError fetchLinkedCards() {
        // With no per-call listener, the fetched cards reach only the global LoyaltyCardsListener.
        return fetchLinkedCards(null);
    }

    /**
     * Fetches all not-linked retailers from server. This is non-blocking operation which will take care of fetching data from server.
     * For receiving process detail please look for OnRetailersFetchedListener interface.
     * @return null, if started successfully. Otherwise, ObveFen error object
     * @see OnRetailersFetchedListener
     */
    public ObveFenError fetchRetailers() {
        // The cast is required because fetchRetailers(String) also takes a single argument. A bare
        // null would make the call ambiguous and not compile.
        return fetchRetailers((OnRetailersFetchedListener) null);
    }

    /**
     * Fetches all not-linked retailers from server. This is non-blocking operation which will take care of fetching data from server.
     * Please note that this methods ignores cached retailers and forces their fetch directly from back end server. Use with caution.
     * For receiving process detail please look for OnRetailersFetchedListener interface.
     * @return null, if started successfully. Otherwise, ObveFen error object
     * @param groupId retailers belonging to group with specified id
     * @param listener listener notified after process completion.
     * @see OnRetailersFetchedListener
     */
    public ObveFenError forceFetchRetailers(String groupId, OnRetailersFetchedListener listener) {
        // Passing true here is the only difference from fetchRetailers(String, listener), which
        // passes false. The controller receives it as the flag that bypasses cached retailers.
        return _cardLinkingController.fetchRetails(groupId, true, listener);
    }

    /**
     * Returns available, in-progress card transactions.
     * @return list of card transactions.
     * @see com.obvefen.loyaltycard.api.data.LoyaltyCardTransaction
     */
    public List<LoyaltyCardTransaction> getCardTransactions() {
        // The unmodifiable view stops callers from changing the controller's list, but it is not a
        // copy. Later changes made by the controller show through it, and a null from the
        // controller raises NullPointerException here.
        return Collections.unmodifiableList(_cardLinkingController.getCardTransactions());
    }

    /**
     * Returns list of all linked cards or empty list if there's no any cards linked.
     * @return list of loyalty cards
     * @see com.obvefen.loyaltycard.api.data.LoyaltyCard
     */
    public List<LoyaltyCard> getLoyaltyCards() {
        // This is a read-only view over the controller's card list, not a snapshot. It reflects
        // the controller's current state each time it is read.
        return Collections.unmodifiableList(_cardLinkingController.getLoyaltyCards());
    }

    /**
     * Returns list of fetched retailers or empty list if there wasn't any fetch action performed.
     * @return list of all retailers
     * @see com.obvefen.loyaltycard.api.data.Retailer
     */
    public List<Retailer> getRetailers() {
        // This is a read-only view over the controller's retailer list. It has the same live-view
        // behaviour as the other getters.
        return Collections.unmodifiableList(_cardLinkingController.getRetailers());
    }

    /**
     * Allows to link loyalty card with account. This is non-blocking operation, but please keep in mind, that there may be not more than one operation
     * of linking happening at the same time - once operation will be finished, another one may be executed. Link account to the newly added card after successful linking.
     * Linking result may be available via OnLoyaltyCardLinkedListener interface.
     * @param groupId id of group to which the card should be linked
     * @param number number of the card to be linked
     * @return null, if started successfully. Otherwise, error object.
     * @see OnLoyaltyCardLinkedListener
     */
    public ObveFenError linkLoyaltyCard(String groupId, String number) {
        // The null listener sends the link result, including failures, to the global
        // LoyaltyCardsListener.
        return linkLoyaltyCard(groupId, number, null);
    }

    @Override
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager callback) {
        // Every result, success or failure, is posted to handler rather than run on the calling
        // thread. Callbacks therefore always arrive later and on the handler's thread, even if the
        // controller reports from a background thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A per-call callback always takes precedence over the global listener. The global
                // LoyaltyCardsListener hears the failure only when the call was started without a
                // listener.
                if (callback != null) {
                    // The instanceof chain picks the first matching listener type. A callback
                    // implementing several of these interfaces only hears the earliest one in this
                    // order. A callback matching none gets nothing, and the global listener is not
                    // told either, because it is only reached when callback is null.
                    if (callback instanceof OnLoyaltyCardTransactionsFetchedListener) {
                        ((OnLoyaltyCardTransactionsFetchedListener) callback).onFetched(null, error);
                    } else if (callback instanceof OnLoyaltyCardsFetchedListener) {
                        ((OnLoyaltyCardsFetchedListener) callback).onFetched(null, error);
                    } else if (callback instanceof OnLoyaltyCardUnlinkedListener) {
                        ((OnLoyaltyCardUnlinkedListener) callback).onUnlinked(error);
                    } else if (callback instanceof OnLoyaltyCardLinkedListener) {
                        ((OnLoyaltyCardLinkedListener) callback).onLinked(null, error);
                    } else if (callback instanceof OnRetailersFetchedListener) {
                        ((OnRetailersFetchedListener) callback).onFetched(null, error);
                    }
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((LoyaltyCardsListener) _developerListener.get()).onFailure(error);
                }
            }
        });
    }

    @Override
    public void onLoyaltyCardLinked(final String cardNumber, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast assumes the controller hands back the same listener object that
                // linkLoyaltyCard received. Any other non-null callback type throws
                // ClassCastException inside the posted Runnable, on the handler's thread.
                if (callback != null) {
                    ((LoyaltyCardsManager.OnLoyaltyCardLinkedListener) callback).onLinked(cardNumber, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((LoyaltyCardsListener) _developerListener.get()).onLoyaltyCardLinked(cardNumber);
                }
            }
        });
    }

    /**
     * On success the controller supplies the fetched transactions together with the callback from
     * the original request.
     */
    @Override
    public void onLoyaltyCardTransactionsFetched(final List<LoyaltyCardTransaction> cardTransactions, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The per-call listener gets the controller's list as is, while the global
                // listener gets a read-only wrapper. Only the global path needs the list to be
                // non-null, since Collections.unmodifiableList throws NullPointerException on
                // null.
                if (callback != null) {
                    ((LoyaltyCardsManager.OnLoyaltyCardTransactionsFetchedListener) callback).onFetched(cardTransactions, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((LoyaltyCardsListener) _developerListener.get()).onLoyaltyCardTransactionsFetched(Collections.unmodifiableList(cardTransactions));
                }
            }
        });
    }

    /**
     * This is called by the controller once an unlink completes without error.
     */
    @Override
    public void onLoyaltyCardUnlinked(final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlinking carries no payload. Success is signalled solely by a null error.
                if (callback != null) {
                    ((LoyaltyCardsManager.OnLoyaltyCardUnlinkedListener) callback).onUnlinked(null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((LoyaltyCardsListener) _developerListener.get()).onLoyaltyCardUnlinked();
                }
            }
        });
    }

    @Override
    public void onLoyaltyCardsFetched(final List<LoyaltyCard> cards, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same split as the transaction result: the callback receives cards unwrapped, and
                // the global listener receives an unmodifiable view of the same list.
                if (callback != null) {
                    ((LoyaltyCardsManager.OnLoyaltyCardsFetchedListener) callback).onFetched(cards, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((LoyaltyCardsListener) _developerListener.get()).onLoyaltyCardsFetched(Collections.unmodifiableList(cards));
                }
            }
        });
    }

    @Override
    public void onRetailersFetched(final List<Retailer> retailers, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The retailers list is passed unwrapped to the callback and wrapped for the
                // global listener. Either way the receiver sees the same underlying list object.
                if (callback != null) {
                    ((LoyaltyCardsManager.OnRetailersFetchedListener) callback).onFetched(retailers, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((LoyaltyCardsListener) _developerListener.get()).onRetailersFetched(Collections.unmodifiableList(retailers));
                }
            }
        });
    }

    /**
     * Allows to unlink selected loyalty card with account - if selected card has been linked.
     * This is non-blocking operation, but please keep in mind, that there may be not more than one operation
     * of unlinking happening at the same time - once operation will be finished, another one may be executed.
     * Unlinking result may be received via OnLoyaltyCardUnlinkedListener interface.
     * @param cardId id of card to be unlinked
     * @return null, if started successfully. Otherwise, error object.
     * @see OnLoyaltyCardUnlinkedListener
     */
    public ObveFenError unlinkLoyaltyCard(String cardId) {
        // The null listener routes the unlink outcome to the global LoyaltyCardsListener.
        return unlinkLoyaltyCard(cardId, null);
    }

    /**
     * Starts the fetching process for card transactions. This is also non-blocking
     * operation which will take care of fetching data from server.
     * For receiving process detail please look for OnLoyaltyCardTransactionsFetchedListener interface.
     * @param startDate transaction period start date
     * @param endDate transaction period end date
     * @param listener listener object for receiving callbacks from system
     * @return null, if started successfully. Otherwise, error object.
     * @see OnLoyaltyCardTransactionsFetchedListener
     */
    public ObveFenError fetchCardTransactions(int startDate, int endDate, OnLoyaltyCardTransactionsFetchedListener listener) {
        // The dates are forwarded unchecked, and no ordering of startDate against endDate is
        // enforced here. A non-null return means the fetch did not start, and no callback will
        // follow for it.
        return _cardLinkingController.fetchCardTransactions(startDate, endDate, listener);
    }

    /**
     * Fetches all linked cards from server. This is non-blocking operation which will take care of fetching data from server.
     * For receiving process detail please look for OnLoyaltyCardsFetchedListener interface.
     * @param listener listener notified after process completion.
     * @return null, if started successfully. Otherwise, ObveFen error object
     * @see OnLoyaltyCardsFetchedListener
     */
    public ObveFenError fetchLinkedCards(OnLoyaltyCardsFetchedListener listener) {
        // The returned error covers only starting the request. The fetch result itself arrives
        // later through onLoyaltyCardsFetched or onFailure.
        return _cardLinkingController.fetchLinkedCards(listener);
    }

    /**
     * Fetches all not-linked retailers from server. This is non-blocking operation which will take care of fetching data from server.
     * For receiving process detail please look for OnRetailersFetchedListener interface.
     * @param listener listener notified after process completion.
     * @return null, if started successfully. Otherwise, ObveFen error object
     * @see OnRetailersFetchedListener
     */
    public ObveFenError fetchRetailers(OnRetailersFetchedListener listener) {
        // A null groupId fetches retailers without restricting them to a group, still allowing
        // cached results.
        return fetchRetailers(null, listener);
    }

    /**
     * Fetches all not-linked retailers belonging to the given group from server. This is non-blocking operation
     * which will take care of fetching data from server.
     * @param groupId retailers belonging to group with specified id
     * @return null, if started successfully. Otherwise, ObveFen error object
     * @see OnRetailersFetchedListener
     */
    public ObveFenError fetchRetailers(String groupId) {
        // A null listener sends the group's retailers to the global LoyaltyCardsListener.
        return fetchRetailers(groupId, null);
    }

    /**
     * Fetches all not-linked retailers from server. This is non-blocking operation which will take care of fetching data from server.
     * For receiving process detail please look for OnRetailersFetchedListener interface.
     * @return null, if started successfully. Otherwise, ObveFen error object
     * @param listener listener notified after process completion.
     * @param groupId retailers belonging to group with specified id
     * @see OnRetailersFetchedListener
     */
    public ObveFenError fetchRetailers(String groupId, OnRetailersFetchedListener listener) {
        // Passing false lets the controller serve cached retailers. A null groupId is passed
        // through unchanged, which is what the overloads without a group use.
        return _cardLinkingController.fetchRetails(groupId, false, listener);
    }

    /**
     * Allows to link loyalty card with account. This is non-blocking operation, but please keep in mind, that there may be not more than one operation
     * of linking happening at the same time - once operation will be finished, another one may be executed. Link account to the newly added card after successful linking.
     * Linking result may be available via OnLoyaltyCardLinkedListener interface.
     * @param groupId id of group to which card belongs
     * @param number card number
     * @param listener listener implementation for linking results
     * @return null, if started successfully. Otherwise, error object.
     * @see OnLoyaltyCardLinkedListener
     */
    public ObveFenError linkLoyaltyCard(String groupId, String number, OnLoyaltyCardLinkedListener listener) {
        // The listener passed here is the object later cast back in onLoyaltyCardLinked and
        // onFailure. It must be this interface type or null.
        return _cardLinkingController.linkLoyaltyCard(number, groupId, listener);
    }

    /**
     * Allows to unlink selected loyalty card with account - if selected card has been linked.
     * This is non-blocking operation, but please keep in mind, that there may be not more than one operation
     * of unlinking happening at the same time - once operation will be finished, another one may be executed.
     * Unlinking result may be received via OnLoyaltyCardUnlinkedListener interface.
     * @param cardId id of card to be unlinked
     * @param listener listener notified about process completion. Can be null.
     * @return null, if started successfully. Otherwise, error object.
     * @see OnLoyaltyCardUnlinkedListener
     */
    public ObveFenError unlinkLoyaltyCard(String cardId, OnLoyaltyCardUnlinkedListener listener) {
        // The listener is later cast to OnLoyaltyCardUnlinkedListener in onLoyaltyCardUnlinked. A
        // null listener falls back to the global listener.
        return _cardLinkingController.unlinkLoyaltyCard(cardId, listener);
    }
}
