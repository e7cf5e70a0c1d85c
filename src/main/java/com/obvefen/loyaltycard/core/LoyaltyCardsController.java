/*
 * Client side of the loyalty-card REST API: it fetches retailers, links and unlinks cards, lists
 * linked cards and lists card transactions. Each public API method checks its input and builds an
 * HttpRequest tagged with a CARD_LINKING_KINDS value and the caller's callback. It then hands the
 * request to the inherited getHttp, postHttp or deleteHttp. Results come back through onComplete,
 * which uses the request's kind to pick a private JSON result class, caches the parsed list in a
 * field and forwards it to the FromCardLinkingController listener. Input errors are returned
 * directly as an ObveFenError, and a null return means the work was dispatched or answered from
 * cache. deauthenticateUser empties the caches and resets the retailer refresh time that
 * fetchRetails checks.
 */
package com.obvefen.loyaltycard.core;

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
import com.obvefen.loyaltycard.R;
import com.obvefen.loyaltycard.api.data.LoyaltyCard;
import com.obvefen.loyaltycard.api.data.LoyaltyCardTransaction;
import com.obvefen.loyaltycard.api.data.Retailer;
import com.obvefen.loyaltycard.core.data.CoreLoyaltyCard;
import com.obvefen.loyaltycard.core.data.CoreLoyaltyCardTransaction;
import com.obvefen.loyaltycard.core.data.CoreRetailer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoyaltyCardsController extends BaseController {
    private static final String TAG = "ObveFen.CardCtrlr";

    //update lists

    private List<Retailer> _latestRetailers = new ArrayList<>();

    /**
     * Holds the last card and transaction lists from successful fetches; each is replaced as a
     * whole, never merged, and the getters hand out these same list objects.
     */
    private List<LoyaltyCard> _latestCards = new ArrayList<>();

    private List<LoyaltyCardTransaction> _latestTransactions = new ArrayList<>();

    //debug mode on server
    private boolean _server_debug = false;

    public LoyaltyCardsController(final CallbackFromController callback) {super(callback);}

//--- Network calls ------------------------------------------------------------

    @Override
    public void authenticateUser(final String suid) {}

    /**
     * Assigns new lists instead of calling clear(), so a list a caller got earlier from a getter
     * keeps its contents; zeroing the refresh time makes fetchRetails measure cache age from time
     * zero.
     */
    @Override
    public void deauthenticateUser() {
        // clear out the data we have
        _latestRetailers = new ArrayList<>();
        _latestCards = new ArrayList<>();
        _latestTransactions = new ArrayList<>();
        // invalidate the cache
        _lastRefreshedTime = 0L;
    }

//--- CONTROLLER Interface Implementation ---------------------------------------

    /**
     * Returns the rest endpoint (with the :host placeholder) for the kind of request
     * @param kind one of the CARD_LINKING_KINDS below
     * @param params some params to format string with
     * @return the url endpoint
     */
    public String baseURL(RequestProcessor.KINDS kind, Map params) {
        // URLs keep the :host and :appid placeholders. LINK_CARD and FETCH_CARDS share one path
        // and differ only by HTTP method (POST vs GET). params is read only for UNLINK_CARD, e.g.
        // card.id "c42" gives ":host/api/v1/apps/:appid/loyalty_links/c42". Any other kind yields
        // an empty string.
        if (kind.equals(CARD_LINKING_KINDS.FETCH_RETAILER)) {
            return ":host/api/v1/apps/:appid/loyalty_retailers";
        } else if (kind.equals(CARD_LINKING_KINDS.LINK_CARD)) {
            return ":host/api/v1/apps/:appid/loyalty_links";
        } else if (kind.equals(CARD_LINKING_KINDS.FETCH_CARDS)) {
            return ":host/api/v1/apps/:appid/loyalty_links";
        } else if (kind.equals(CARD_LINKING_KINDS.UNLINK_CARD)) {
            return String.format(":host/api/v1/apps/:appid/loyalty_links/%s", (String) params.get("card.id"));
        } else if(kind.equals(CARD_LINKING_KINDS.FETCH_TRANSACTIONS)){
            return ":host/api/v1/apps/:appid/loyalty_transactions";
        } else {
            return "";
        }
    }

    @Override
    public void onComplete(final HttpRequest request, final HttpResponse response) {
        // Every request built in this class is tagged with a CARD_LINKING_KINDS value, which this
        // cast relies on.
        final CARD_LINKING_KINDS kind  = (CARD_LINKING_KINDS) request.getCallKind();
        final FromCardLinkingController controller = (_managerListener != null && _managerListener.get() != null)
                ? (FromCardLinkingController) _managerListener.get()
                : null;
        // With no listener the response is dropped without being parsed, so no cache field is
        // updated.
        if (controller == null) {
            return;
        }
        try {
            final Map json = _gson.fromJson(response.getContent(), Map.class);
            if (json == null) {
                controller.onFailure(new ObveFenError(kind, "malformed_json", String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response), request.getCallback());
                return;
            }
            // ResultStatus decides success from the parsed map; on failure the same status feeds
            // LoyaltyCardsErrors below.
            final ResultStatus resultStatus = new ResultStatus(json);
            final boolean ok = resultStatus.checkStatus();
            if (ok) {
                if (kind == CARD_LINKING_KINDS.FETCH_RETAILER) {
                    final FetchRetailersResult result = FetchRetailersResult.make(json);
                    if (result != null) {
                        // The retailer cache and its timestamp are set only here, and the listener
                        // gets a copy, so changing that list leaves the cache untouched.
                        _latestRetailers = result.retailers;
                        _lastRefreshedTime = System.currentTimeMillis(); // keep track of when we refresh
                        controller.onRetailersFetched(new ArrayList<Retailer>(result.retailers), request.getCallback());
                    }
                    else {
                        controller.onFailure(new ObveFenError(kind, "bad_response_exception", String.format(Locale.US, "Didn't get a Result: [%s]", response.getContent()), response), request.getCallback());
                    }
                }
                else if (kind == CARD_LINKING_KINDS.LINK_CARD) {
                    final LinkCardResult result = LinkCardResult.make(json);
                    if (result != null) {
                        // Only the linked card's id is passed on; if the response has no
                        // loyalty_card object, reading id throws and the catch below reports
                        // bad_response_exception.
                        controller.onLoyaltyCardLinked(result.loyalty_card.id, request.getCallback());
                    }
                    else{
                        controller.onFailure(new ObveFenError(kind, "bad_response_exception", String.format(Locale.US, "Didn't get a Result: [%s]", response.getContent()), response), request.getCallback());
                    }
                }
                else if (kind == CARD_LINKING_KINDS.UNLINK_CARD) {
                    // A successful unlink carries no data; the body is only status-checked.
                    controller.onLoyaltyCardUnlinked( request.getCallback());
                }
                else if (kind == CARD_LINKING_KINDS.FETCH_CARDS) {
                    final FetchCardResult result = FetchCardResult.make(json);
                    if (result != null) {
                        // Cached as is, while the listener receives a separate copy.
                        _latestCards = result.loyalty_cards;
                        controller.onLoyaltyCardsFetched(new ArrayList<>(result.loyalty_cards), request.getCallback());
                    }
                    else{
                        controller.onFailure(new ObveFenError(kind, "bad_response_exception",  String.format("Didn't get a Result: %s", response.getContent()), response), request.getCallback());
                    }
                }
                else if (kind == CARD_LINKING_KINDS.FETCH_TRANSACTIONS) {
                    FetchTransactionsResult result = FetchTransactionsResult.make(json);
                    if (result != null){
                        _latestTransactions = result.getTransactions();
                        // The cache and the listener share one list here; the listener's view is
                        // read-only but still reflects that list's contents.
                        controller.onLoyaltyCardTransactionsFetched(Collections.unmodifiableList(result.getTransactions()), request.getCallback());
                    }
                }
            }
            else{
                // Server-side failures keep the kind and carry the code and message taken from the
                // errors map.
                final LoyaltyCardsErrors errors = new LoyaltyCardsErrors(resultStatus);
                controller.onFailure(new ObveFenError(kind, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response), request.getCallback());
            }
        }
        catch (final Throwable t) {
            // Any exception while parsing, such as a cast error from an unexpected JSON type or a
            // missing key that leads to a null dereference, becomes an Unknown error tagged with
            // the kind.
            controller.onFailure(new ObveFenError(ObveFenError.Type.Unknown, "bad_response_exception", "Loyalty card Response Failed", kind, t, response), request.getCallback());
            return;
        }
    }

    @Override
    public void onRequestFailed(final ObveFenError error, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Transport-level failures are forwarded unchanged; they are dropped when no listener is
        // attached.
        final FromCardLinkingController controller = (_managerListener != null && _managerListener.get() != null)
                ? (FromCardLinkingController) _managerListener.get()
                : null;
        if (controller != null) {
            controller.onFailure(error, callback);
        }
    }

//--- API ----------------------------------------------------------------------

    public ObveFenError linkLoyaltyCard(final String loyaltyCardNumber, final String retailerId, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Both checks run before any network call; on failure the error is returned and the
        // callback is never invoked.
        if(loyaltyCardNumber == null || loyaltyCardNumber.isEmpty()) {
            Log.e(TAG,"Failed! Please make sure to provide valid card number.");
            return new ObveFenError(ObveFenError.Type.ValidationError, "invalid_card_number",  Util.getString(R.string.invalid_card_number));
        }
        if(retailerId == null || retailerId.isEmpty()) {
            Log.e(TAG,"Failed! Please make sure to provide valid retailer ID.");
            return new ObveFenError(ObveFenError.Type.ValidationError, "invalid_retailer_id", Util.getString(R.string.invalid_retailer_id));
        }

        // The body wraps card number, retailer id and the debug flag inside a nested loyalty_card
        // object.
        postHttp(CARD_LINKING_KINDS.LINK_CARD,
                new HttpRequestBuilder(HttpClient.Method.POST, baseURL(CARD_LINKING_KINDS.LINK_CARD, new HashMap()))
                        .body(new LinkCard(loyaltyCardNumber, retailerId))
                        .callKind(CARD_LINKING_KINDS.LINK_CARD).callback(callback).build());
        return null;
    }

    public ObveFenError fetchRetails(final String zipCode, final boolean forceUpdate, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Served from cache only when the last refresh is younger than
        // DEFAULT_USE_CACHED_LIST_INTERVAL and forceUpdate is false; e.g. a refresh 10 s ago with
        // a longer interval skips the network. zipCode plays no part in a cached answer.
        if ((System.currentTimeMillis() - _lastRefreshedTime) < DEFAULT_USE_CACHED_LIST_INTERVAL && forceUpdate == false) {
            final FromCardLinkingController controller = (_managerListener != null && _managerListener.get() != null)
                    ? (FromCardLinkingController) _managerListener.get()
                    : null;
            if (controller != null) {
                // Unlike the network path, this passes the cached list object itself, not a copy.
                controller.onRetailersFetched(getRetailers(), callback);
                return null;
            } else {
                // Only the cached path reports a missing listener; the network path dispatches
                // regardless and onComplete drops the result.
                return new ObveFenError(ObveFenError.Type.InvalidState, "no_listener_found", "No listener found for callback");
            }
        } else {
            // time to refetch the list
            HttpRequestBuilder builder = new HttpRequestBuilder(HttpClient.Method.GET, baseURL(CARD_LINKING_KINDS.FETCH_RETAILER, new HashMap()))
                    .callKind(CARD_LINKING_KINDS.FETCH_RETAILER).callback(callback);
            // The zip query parameter is added only when a zip code is given; otherwise the
            // request has no parameters.
            if(zipCode != null){
                builder.params(new HashMap<String,Object>(){{put("zip",zipCode);}});
            }
            getHttp(CARD_LINKING_KINDS.FETCH_RETAILER, builder.build());
        }
        return null;
    }

    /**
     * Linked cards are never served from cache; each call goes to the network.
     */
    public ObveFenError fetchLinkedCards(final BaseManager.SingleCallbackPerMethodFromManager callback) {
        getHttp(CARD_LINKING_KINDS.FETCH_CARDS,
                new HttpRequestBuilder(HttpClient.Method.GET, baseURL(CARD_LINKING_KINDS.FETCH_CARDS, new HashMap()))
                                              .callKind(CARD_LINKING_KINDS.FETCH_CARDS).callback(callback).build());
        return null;
    }
    public ObveFenError fetchCardTransactions(final int limit, final int page, final BaseManager.SingleCallbackPerMethodFromManager callback) {

        HashMap<String,Object> params = new HashMap<>();
        // limit and page are sent as strings and only when positive; e.g. limit 20, page 0 sends
        // only limit=20.
        if(limit > 0){
            params.put("limit", String.valueOf(limit));
        }
        if(page > 0){
            params.put("page", String.valueOf(page));
        }
        getHttp(CARD_LINKING_KINDS.FETCH_TRANSACTIONS,
                new HttpRequestBuilder(HttpClient.Method.GET, baseURL(CARD_LINKING_KINDS.FETCH_TRANSACTIONS, new HashMap()))
                        .params(params).callKind(CARD_LINKING_KINDS.FETCH_TRANSACTIONS).callback(callback).build());
        return null;
    }

    public ObveFenError unlinkLoyaltyCard(final String loyaltyCardID, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // A missing card id reuses the invalid_card_number error code and message.
        if(loyaltyCardID == null || loyaltyCardID.isEmpty()) {
            Log.e(TAG,"Failed! Please make sure to provide valid card ID.");
            return new ObveFenError(ObveFenError.Type.ValidationError, "invalid_card_number",  Util.getString(R.string.invalid_card_number));
        }

        // The id reaches the URL path through the card.id entry that baseURL reads.
        deleteHttp(CARD_LINKING_KINDS.UNLINK_CARD,
                   new HttpRequestBuilder(HttpClient.Method.DELETE, baseURL(CARD_LINKING_KINDS.UNLINK_CARD, new HashMap() {{put("card.id", loyaltyCardID);}}))
                .callKind(CARD_LINKING_KINDS.UNLINK_CARD).callback(callback).build());
        return null;
    }

    /**
     * Returns the live cache: empty before the first successful fetch and after deauthentication,
     * replaced by each successful fetch.
     */
    public List<Retailer> getRetailers() {
        return _latestRetailers;
    }

    public List<LoyaltyCard> getLoyaltyCards() {return _latestCards;}

    public List<LoyaltyCardTransaction> getCardTransactions(){return _latestTransactions;}

//--- Types --------------------------------------------------------------------

    public static interface FromCardLinkingController extends CallbackFromController {
        /**
         * One callback per kind of success; failures of any kind go to the listener's onFailure.
         */
        public void onRetailersFetched(final List<Retailer> retailers, final BaseManager.SingleCallbackPerMethodFromManager callback);
        public void onLoyaltyCardLinked(final String loyaltyCardId,final BaseManager.SingleCallbackPerMethodFromManager callback);
        public void onLoyaltyCardUnlinked(final BaseManager.SingleCallbackPerMethodFromManager callback);
        public void onLoyaltyCardsFetched(final List<LoyaltyCard> loyaltyCards, final BaseManager.SingleCallbackPerMethodFromManager callback);
        void onLoyaltyCardTransactionsFetched(List<LoyaltyCardTransaction> loyaltyCardTransactions, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    /**
     * Each value picks the URL in baseURL and the parsing branch in onComplete.
     */
    public static enum CARD_LINKING_KINDS implements RequestProcessor.KINDS {
        FETCH_RETAILER, LINK_CARD, FETCH_CARDS, UNLINK_CARD, FETCH_TRANSACTIONS
    }

//--- JSON Classes -------------------------------------------------------------

    private static class FetchRetailersResult {
        /**
         * Filled in the constructor by removing "retailers" from the map; if that key is absent
         * the loop throws, and onComplete turns this into an error.
         */
        private final List<Retailer> retailers = new LinkedList<>();
        private final HashMap<String, Object> data;

        FetchRetailersResult(final Map json) {
            for (final Map i : (List<Map>) json.remove("retailers")) {
                retailers.add(CoreRetailer.make(i));
            }
            final Map rawData = (Map) json.remove("data");
            // The optional "data" object is copied into its own map, or left null when absent.
            data = (rawData == null) ? null : new HashMap<String, Object>(rawData);
        }

        static FetchRetailersResult make(final Map json) {
            return (json == null) ? null : new FetchRetailersResult(json);
        }

        public List<Retailer> getRetailers() {
            // Returns a copy, whereas onComplete reads the field directly.
            return new ArrayList<>(retailers);
        }
    }

    /**
     * Non-static so the nested body can read the enclosing controller's _server_debug.
     */
    private class LinkCard{
        final LoyaltyCardsFetch loyalty_card;

        LinkCard(final String card_number, final String retailer_id){
            loyalty_card = new LoyaltyCardsFetch(card_number, retailer_id);
        }

        private class LoyaltyCardsFetch{
            private final String card_number;
            private final String retailer_id;
            private final boolean test;
            LoyaltyCardsFetch(final String card_number, final String retailer_id){
                this.card_number = card_number;
                this.retailer_id = retailer_id;
                // Captures the debug flag at construction, so a later change does not affect a
                // body already built.
                this.test = _server_debug;
            }
        }
    }

    private static class LinkCardResult{
        final ILoyaltyCard loyalty_card;
        private final Map extras;

        LinkCardResult(final Map json) {
            this.loyalty_card = ILoyaltyCard.make((Map) json.get("loyalty_card"));
            // extras is a read-only view of whatever Util.prune returns for the whole response
            // map.
            this.extras = Collections.unmodifiableMap(Util.prune(json));
        }

        static LinkCardResult make(final Map json) {
            return (json == null)? null : new LinkCardResult(json);
        }

        private static class ILoyaltyCard {
            final String id;
            private final String card_number;
            private final Retailer retailer;

            ILoyaltyCard(final Map json) {
                // id and card_number are removed from the card map, which changes the caller's
                // map, while retailer is only read.
                this.id = Util.makeID(json.remove("id"));
                this.card_number = Util.makeID(json.remove("card_number"));
                this.retailer = CoreRetailer.make((Map) json.get("retailer"));
            }

            static ILoyaltyCard make(final Map json) {
                return (json == null)? null : new ILoyaltyCard(json);
            }

        }
    }

    private static class FetchCardResult{
        final List<LoyaltyCard> loyalty_cards = new LinkedList<>();
        FetchCardResult(final Map json){
            // A response without "loyalty_cards" makes the loop throw, which onComplete reports as
            // bad_response_exception.
            for(final Map i :(List<Map>)json.remove("loyalty_cards")){
                loyalty_cards.add(CoreLoyaltyCard.make(i));
            }
        }
        static FetchCardResult make(final Map json){
            return (json == null)? null : new FetchCardResult(json);
        }
    }

    private static class FetchTransactionsResult{
        final List<LoyaltyCardTransaction> transactions = new LinkedList<>();
        FetchTransactionsResult(final Map json){
            // Same pattern as the cards result: each raw map becomes a CoreLoyaltyCardTransaction,
            // in response order.
            for(final Map i :(List<Map>)json.remove("loyalty_transactions")){
                transactions.add(CoreLoyaltyCardTransaction.make(i));
            }
        }
        static FetchTransactionsResult make(final Map json){
            return (json == null)? null : new FetchTransactionsResult(json);
        }
        List<LoyaltyCardTransaction> getTransactions(){
            // Returns the internal list itself, which onComplete both caches and wraps.
            return transactions;
        }

    }

    private static class LoyaltyCardsErrors extends BaseErrors {

        LoyaltyCardsErrors(final ResultStatus resultStatus) {super(resultStatus);}

        @Override public Map<String,Object> getRaw() {
            // Prefers the errors map and falls back to error only when errors is null.
            return (errors == null)? error : errors;
        }

        @Override public String getMessage() {
            // Precedence: errors.message, then the joined loyalty_card field errors, else the
            // localized unknown message; the singular error map is never read here.
            if(this.errors != null){
                if(this.errors.get("message") != null) {
                    return (String) this.errors.get("message");
                } else if(this.errors.get("loyalty_card") != null) {
                    //collect error is returned in in form collection of errors
                    final StringBuilder sb = new StringBuilder();
                    final Map err_map = (Map)this.errors.get("loyalty_card");
                    for(final Object i : err_map.entrySet()){
                        // Each entry adds a prefix, its key and its value's toString, with a comma
                        // prefix from the second entry on; e.g. {card_number=X, retailer_id=Y}
                        // gives " card_number X, retailer_id Y", in the map's iteration order.
                        sb.append(String.format("%s %s %s", sb.length() > 0 ?  "," : "" , ((Map.Entry) i).getKey(), ((Map.Entry) i).getValue()));
                    }
                    return sb.toString();
                }
            }
            return Util.getString(R.string.unknown_message);
        }
    }
}
