package com.obvefen.reward.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.reward.api.data.offer.Offer;
import com.obvefen.reward.api.data.order.Address;
import com.obvefen.reward.api.data.order.Order;
import com.obvefen.reward.api.data.order.OrderRequest;
import com.obvefen.reward.api.data.skill.SkillChallenge;
import com.obvefen.reward.api.data.skill.SkillQuestion;
import com.obvefen.reward.core.OffersController;
import com.obvefen.reward.core.OrdersController;
import com.obvefen.reward.core.SkillsController;
import com.obvefen.reward.core.data.order.CoreAddress;
import com.obvefen.reward.core.data.order.CoreOrderRequest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * This class provides an interface to manage Offers and Orders.
 * <P>
 * <p>
 * Accessing the RewardsManager:
 * <p>
 * The {@link RewardsManager} should be used to access the {@link Offer} and {@link Order} functionality for ObveFen
 * To access the manager singleton instance, use the following method:-
 * <link>RewardsManager.getInstance()</p>
 * <p>
 */

public class RewardsManager extends BaseManager implements OffersController.FromOfferController,
        OrdersController.FromOrderController, SkillsController.FromSkillsController {

    // Tag for debugging
    private static final String TAG = "ObveFen.Reward";

    private static RewardsManager instance = null;
    /**
     * There is one controller per area (offers, orders, skills), each fixed for the manager's
     * lifetime.
     */
    private final OffersController _offerController;
    private final OrdersController _orderController;
    private final SkillsController _skillController;

    /**
     * Each controller is given this manager as its result target, so controller results come back
     * through the From*Controller methods below.
     */
    public RewardsManager() {
        super();
        this._offerController = new OffersController(this);
        this._orderController = new OrdersController(this);
        this._skillController = new SkillsController(this);
    }

    /**
     * Returns a {@link Address.Builder} object used to build an {@link Address} object to attach to an {@link OrderRequest} using
     * {@link OrderRequest.Builder#address(Address)}
     * 
     * @return {@link Address.Builder} object
     */
    public static Address.Builder addressBuilder() {
        // Each call returns a new builder, so builders are never shared between addresses.
        return new CoreAddress.Builder();
    }

    /**
     * Returns the singleton instance of the {@link RewardsManager}
     * 
     * @return the {@link RewardsManager} instance
     */
    public static RewardsManager getInstance() {
        // The instance is created on the first call, and later calls return that same object. The
        // constructor stays public, so other instances can still be made directly.
        if (instance == null) {
            instance = new RewardsManager();
        }
        return instance;
    }

    /**
     * Returns a {@link OrderRequest.Builder} object used to build a {@link CoreOrderRequest} object for {@link RewardsManager#placeOrder(OrderRequest)}
     * 
     * @param offerId
     *            associated with {@link Offer} instance
     * @param quantity
     * @return {@link OrderRequest.Builder} object
     */
    public static OrderRequest.Builder orderRequestBuilder(final String offerId, final int quantity) {
        // The offer id and quantity are passed to the builder unchanged; this method does not
        // check them.
        return new CoreOrderRequest.Builder(offerId, quantity);
    }

    /**
     * Answer a skill question.
     * 
     * @param questionID
     *            the id of the {@link SkillQuestion} that is being answered.
     * @param answerID
     *            the id of the user's answer to the skill question.
     * @param challengeID
     * @return If {@link ObveFenError#getCode()} is {@code 0} (success), if the answer provided is correct the user will receive the points configured in the {@link SkillChallenge}
     * 
     * @see {@link SkillChallenge}
     * @see {@link SkillQuestion}
     * @see {@link #answerSkillQuestion(String, String, String, OnSkillQuestionAnsweredListener)}
     */
    public ObveFenError answerSkillQuestion(final String questionID, final String answerID, final String challengeID) {
        // With a null callback, the answer is delivered only to the developer listener.
        return this.answerSkillQuestion(questionID, answerID, challengeID, null);
    }

    /**
     * Fetch the configured {@link Offer} objects.
     * <p>
     * If the server responds with more than one Offer, a {@link List} of {@link Offer} objects will be returned via {@link RewardsListener#onOffersFetched(List)}. These objects can be used to
     * display the offer wall. If the list is empty then there are no matching orders available.
     * 
     * @return If {@link ObveFenError#getCode()} is {@code 0} (success) it means that the request has been sent, else it will return the error that was encountered while attempting the fetch.
     * 
     * @see #fetchOffers(Locale, OnOffersFetchedListener)
     */
    public ObveFenError fetchOffers() {
        // The cast is needed to pick the listener overload; a bare null would match both
        // fetchOffers(Locale) and fetchOffers(OnOffersFetchedListener) and would not compile.
        return this.fetchOffers((OnOffersFetchedListener) null);
    }

    /**
     * Fetch user's previously placed {@link Order}s. The order history.
     * 
     * @return {@link ObveFenError}
     * @see #fetchOrders(OnOrdersFetchedlistener)
     */
    public ObveFenError fetchOrders() {
        // With a null callback, the orders are delivered to the developer listener as an
        // unmodifiable list.
        return this.fetchOrders(null);
    }

    /**
     * Fetches the next configured skill question.
     * 
     * @return If {@link ObveFenError#getCode()} is {@code 0} (success) it means that the request has been sent, else it will return the error that was encountered while attempting the fetch.
     * 
     * @see #fetchSkillQuestion(OnSkillQuestionFetchedListener)
     */
    public ObveFenError fetchSkillQuestion() {
        // With a null callback, the question is delivered only to the developer listener.
        return this.fetchSkillQuestion(null);
    }

    /**
     * Forces the manager to re-fetch the available offers
     * 
     * @return {@link ObveFenError}
     * 
     * @see RewardsListener#onOffersFetched(List)
     */
    public ObveFenError forceFetchOffers(final Locale locale, final OnOffersFetchedListener callback) {
        // This differs from fetchOffers(Locale, OnOffersFetchedListener) only in passing true as
        // the controller's second argument.
        return this._offerController.fetchOffers(locale, true, callback);
    }

    /**
     * Returns an unmodifiable, previously fetched, offer list. An empty list will be returned in case no offer has been previously fetched via a call to {@link #fetchOffers()} or in case there are no
     * offers available.
     */
    public List<Offer> getOffers() {
        // Collections.unmodifiableList returns a read-only view, not a copy, so later changes to
        // the controller's list show through. The controller must not return null here.
        return Collections.unmodifiableList(this._offerController.getOffers());
    }

    /**
     * Returns an unmodifiable, previously fetched, order list. An empty list will be returned in case no order has been previously fetched via a call to {@link #fetchOrders()} or in case there are no
     * orders for the user.
     */
    public List<Order> getOrders() {
        // This is a read-only view over the controller's list, not a snapshot. The controller must
        // not return null here.
        return Collections.unmodifiableList(this._orderController.getOrders());
    }

    @Override
    public void onFailure(final ObveFenError error, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // RewardsManager.this is the same object as this; it is captured so the anonymous Runnable
        // can reach the handler and the listener.
        final RewardsManager self = RewardsManager.this;
        // Results are posted to the manager's handler, so listeners run on that handler's thread
        // rather than the thread on which the controller reported the failure. Every failure path
        // passes null as the result alongside the error.
        self.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The per-call callback is matched by runtime type, and the first matching
                    // branch wins. A callback implementing none of these five interfaces receives
                    // nothing, and in that case the developer listener is not told either.
                    if (callback instanceof OnOrdersFetchedlistener) {
                        final OnOrdersFetchedlistener listener = (OnOrdersFetchedlistener) callback;
                        listener.onOrdersFetched(null, error);
                    }
                    else if (callback instanceof OnOrderPlacedListener) {
                        final OnOrderPlacedListener listener = (OnOrderPlacedListener) callback;
                        listener.onOrderPlaced(null, error);
                    }
                    else if (callback instanceof OnOffersFetchedListener) {
                        final OnOffersFetchedListener listener = (OnOffersFetchedListener) callback;
                        listener.onOffersFetched(null, error);
                    }
                    else if (callback instanceof OnSkillQuestionFetchedListener) {
                        final OnSkillQuestionFetchedListener listener = (OnSkillQuestionFetchedListener) callback;
                        listener.onQuestionFetched(null, error);
                    }
                    else if (callback instanceof OnSkillQuestionAnsweredListener) {
                        final OnSkillQuestionAnsweredListener listener = (OnSkillQuestionAnsweredListener) callback;
                        listener.onAnswered(null, error);
                    }
                }
                else {
                    // The developer listener is reached only when no per-call callback was given.
                    // Both the holder and its referent are checked because either may be absent,
                    // and the cast assumes whatever was registered implements RewardsListener.
                    if ((self._developerListener != null) && (self._developerListener.get() != null)) {
                        ((RewardsListener) self._developerListener.get()).onFailure(error);
                    }
                }
            }
        });
    }

    @Override
    public void onOfferFetched(final List<Offer> offers, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        final RewardsManager self = this;
        self.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback must be an OnOffersFetchedListener; any other type throws
                    // ClassCastException on the handler's thread.
                    final OnOffersFetchedListener listener = (OnOffersFetchedListener) callback;
                    listener.onOffersFetched(offers, null);
                }
                else {
                    // The per-call callback receives the list as passed, while the developer
                    // listener receives an unmodifiable view. Offers must not be null on this
                    // path, because Collections.unmodifiableList rejects null.
                    if ((self._developerListener != null) && (self._developerListener.get() != null)) {
                        ((RewardsListener) self._developerListener.get()).onOffersFetched(Collections.unmodifiableList(offers));
                    }
                }
            }
        });
    }

    @Override
    public void onOrderFetched(final List<Order> orders, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        final RewardsManager self = this;
        self.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback must be an OnOrdersFetchedlistener, or the cast throws on the
                    // handler's thread.
                    final OnOrdersFetchedlistener listener = (OnOrdersFetchedlistener) callback;
                    listener.onOrdersFetched(orders, null);
                }
                else {
                    // Orders must not be null here, because Collections.unmodifiableList rejects
                    // null.
                    if ((self._developerListener != null) && (self._developerListener.get() != null)) {
                        ((RewardsListener) self._developerListener.get()).onOrdersFetched(Collections.unmodifiableList(orders));
                    }
                }
            }
        });
    }

    @Override
    public void onOrdered(final Order order, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        final RewardsManager self = this;
        self.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback must be an OnOrderPlacedListener, or the cast throws on the
                    // handler's thread.
                    final OnOrderPlacedListener listener = (OnOrderPlacedListener) callback;
                    listener.onOrderPlaced(order, null);
                }
                else {
                    if ((self._developerListener != null) && (self._developerListener.get() != null)) {
                        ((RewardsListener) self._developerListener.get()).onOrderPlaced(order);
                    }
                }
            }
        });
    }

    @Override
    public void onQuestionAnswered(final SkillChallenge skillChallenge, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        final RewardsManager self = this;
        self.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback must be an OnSkillQuestionAnsweredListener, or the cast throws
                    // on the handler's thread.
                    final OnSkillQuestionAnsweredListener listener = (OnSkillQuestionAnsweredListener) callback;
                    listener.onAnswered(skillChallenge, null);
                }
                else {
                    // As on the other result paths, the developer listener is reached only when no
                    // per-call callback was given.
                    if ((self._developerListener != null) && (self._developerListener.get() != null)) {
                        ((RewardsListener) self._developerListener.get()).onSkillQuestionAnswered(skillChallenge);
                    }
                }
            }
        });
    }
    
    @Override
    public void onSkillsFetched(final SkillQuestion skillQuestion, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        final RewardsManager self = this;
        self.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The callback must be an OnSkillQuestionFetchedListener, or the cast throws
                    // on the handler's thread.
                    final OnSkillQuestionFetchedListener listener = (OnSkillQuestionFetchedListener) callback;
                    listener.onQuestionFetched(skillQuestion, null);
                }
                else {
                    if ((self._developerListener != null) && (self._developerListener.get() != null)) {
                        ((RewardsListener) self._developerListener.get()).onSkillQuestionFetched(skillQuestion);
                    }
                }
            }
        });
    }

    /**
     * Initiates the placing of an order to redeem the chosen {@link Offer} (redemption).
     * <p>
     * 
     * @param order
     *            Object containing data required to place this order.
     * @return If successful (error code {@code 0}) it means that the order has been successfully placed and the parameters in {@link OrderRequest} were all valid. Otherwise, it means that some
     *         input data is either null or invalid and the returned ObveFenError will indicate the invalid input parameters.
     * 
     * @see #placeOrder(OrderRequest, OnOrderPlacedListener)
     */
    public ObveFenError placeOrder(final OrderRequest order) {
        // With a null callback, the placed order is delivered only to the developer listener.
        return this.placeOrder(order, null);
    }

    /**
     * Answer a skill question.
     * 
     * @param questionID
     *            the id of the {@link SkillQuestion} that is being answered.
     * @param answer
     *            the user's answer to the skill question.
     * @param challengeID
     * @param callback
     *            the callback used to notify of an answered simple skill question
     * @return If {@link ObveFenError#getCode()} is {@code 0} (success) it means that the answer provided is correct the user will receive the points configured in the {@link SkillChallenge}
     * 
     * @see {@link SkillChallenge}
     * @see {@link SkillQuestion}
     * @see {@link #answerSkillQuestion(String, String, String)}
     */
    public ObveFenError answerSkillQuestion(final String questionID, final String answer, final String challengeID, final OnSkillQuestionAnsweredListener callback) {
        // The returned error reflects only what the controller reports on submission; the
        // challenge itself arrives later through onQuestionAnswered or onFailure.
        return this._skillController.answerSkillQuestion(challengeID, questionID, answer, callback);
    }

    /**
     * 
     * @see #fetchOffers(Locale, OnOffersFetchedListener)
     */
    public ObveFenError fetchOffers(final OnOffersFetchedListener callback) {
        // A null locale is handed on to the controller, which chooses the locale itself.
        return this.fetchOffers(null, callback);
    }

    /**
     * fetch user's previously placed orders.
     * 
     * @param callback
     *            the callback used to notify of orders fetched
     * @see RewardsListener#onOrdersFetched(List)
     */
    public ObveFenError fetchOrders(final OnOrdersFetchedlistener callback) {
        // The returned error covers only the submission; the orders arrive later through
        // onOrderFetched or onFailure.
        return this._orderController.fetchOrders(callback);
    }

    /**
     * Fetches the next configured skill question.
     * 
     * @return {@link ObveFenError}
     * 
     * @see RewardsListener#onSkillQuestionFetched(SkillQuestion)
     */
    public ObveFenError fetchSkillQuestion(final OnSkillQuestionFetchedListener callback) {
        return this._skillController.fetchSkillQuestion(callback);
    }

    /**
     * Place an order to redeem the chosen {@link Offer}.
     * 
     * @param callback
     *            the callback used to notify when the request has been sent to the server. To know whether the redemption was successful, the app must poll the latest {@link Order}s via a call to
     *            {@link #fetchOrders()} and then query the resulting list of {@link Order}s to find the associated {@link Order} and check its status.
     * @return If {@link ObveFenError#getCode()} is {@code 0} (success) it means that the request has been sent, else it will return the error that was encountered while attempting redemption.
     * 
     * @see RewardsListener#onOrderPlaced(Order)
     */
    public ObveFenError placeOrder(final OrderRequest order, final OnOrderPlacedListener callback) {
        // The returned error covers only the submission; the order arrives later through onOrdered
        // or onFailure.
        return this._orderController.placeOrder(order, callback);
    }

    /**
     * Fetch the server-configured {@link Offer}s using the provided {@link Locale}.
     * <p>
     * If the server responds with more than one Offer, a {@link List} of {@link Offer} objects will be returned via {@link com.obvefen.reward.api.RewardsListener#onOffersFetched(List)}. These
     * objects can be used to display the offer wall. If the list is empty then there are no matching offers available.
     * 
     * Call {@link #fetchOffers()} to get the locale used as the first configurable locale as per the app configuration.
     * 
     * @param locale
     *            used to fetch the {@link Offer}s. This {@link Locale} should be one of the app's available installed locales on the ObveFen dashboard
     * 
     * @return If {@link ObveFenError#getCode()} is {@code 0} (success) it means that the request has been sent, else it will return the error that was encountered while attempting the fetch.
     */
    public ObveFenError fetchOffers(final Locale locale) {
        return this.fetchOffers(locale, null);
    }

    /**
     * Fetch the server-configured {@link Offer}s using the provided {@link Locale}.
     * <p>
     * If the server responds with more than one Offer, a {@link List} of {@link Offer} objects will be returned via {@link RewardsListener#onOffersFetched(List)}. These objects can be used to
     * display the offer wall. If the list is empty then there are no matching offers available.
     * 
     * Call {@link #fetchOffers()} to get the locale used as the first configurable locale as per the app configuration.
     * 
     * @param locale
     *            used to fetch the {@link Offer}s. This {@link Locale} should be one of the app's available installed locales on the ObveFen dashboard
     * @param callback
     *            an object responsible for handling the result of a call to this method
     * 
     * @return If {@link ObveFenError#getCode()} is {@code 0} (success) it means that the request has been sent, else it will return the error that was encountered while attempting the fetch.
     * 
     * @see OnOffersFetchedListener
     */
    public ObveFenError fetchOffers(final Locale locale, final OnOffersFetchedListener callback) {
        // Passing false lets the controller decide whether to fetch again; forceFetchOffers passes
        // true.
        return this._offerController.fetchOffers(locale, false, callback);
    }

    /**
     * Public callback to know when the list of offers has been fetched.
     */
    public interface OnOffersFetchedListener extends BaseManager.SingleCallbackPerMethodFromManager {
        /**
         * Called when the list of offers has been fetched.
         * 
         * @param offers
         *            the fetched {@link Offer} list
         * @param error
         *            if there was an error, {@link ObveFenError#getCode()} is non zero
         */
        public void onOffersFetched(List<Offer> offers, ObveFenError error);
    }

    /**
     * Public callback to know when an order has been placed.
     */
    public interface OnOrderPlacedListener extends BaseManager.SingleCallbackPerMethodFromManager {
        /**
         * Called when a {@link Order} has been placed
         * 
         * @param order
         *            the placed order
         * @param error
         *            if there was an error, {@link ObveFenError#getCode()} is non zero
         */
        public void onOrderPlaced(Order order, ObveFenError error);
    }

    /**
     * Public callback to know when the previously placed list of orders has been fetched.
     */
    public interface OnOrdersFetchedlistener extends BaseManager.SingleCallbackPerMethodFromManager {
        /**
         * Called when list of previously fetched orders is fetched.
         * 
         * @param orderList
         *            the list of previously placed orders
         * @param error
         *            if there was an error, {@link ObveFenError#getCode()} is non zero
         */
        public void onOrdersFetched(List<Order> orderList, ObveFenError error);
    }
    
    /**
     * Public callback to know when a skill question has been fetched (via {@link RewardsManager#fetchSkillQuestion()})
     */
    public interface OnSkillQuestionFetchedListener extends BaseManager.SingleCallbackPerMethodFromManager {
        /**
         * Called when {@link SkillQuestion} has been fetched.
         * 
         * @param skillQuestion a {@link SkillQuestion} object
         * @param error
         *            if there was an error, {@link ObveFenError#getCode()} is non zero
         */
        public void onQuestionFetched(SkillQuestion skillQuestion, ObveFenError error);
    }
    
    /**
     * Public callback to know when a skill question has been answered (via {@link RewardsManager#answerSkillQuestion(String, String, String)})
     */
    public interface OnSkillQuestionAnsweredListener extends BaseManager.SingleCallbackPerMethodFromManager {
        /**
         * Called when {@link SkillQuestion} has been answered.
         * 
         * @param skillChallenge a {@link SkillChallenge} object
         * @param error
         *            if there was an error, {@link ObveFenError#getCode()} is non zero
         */
        public void onAnswered(SkillChallenge skillChallenge, ObveFenError error);
    }
}
