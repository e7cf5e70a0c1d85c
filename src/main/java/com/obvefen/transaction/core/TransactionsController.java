/*
 * Builds GET queries for the transactions endpoint and turns each answer into a page of
 * Transaction objects for a FromTransactionController listener. fetchTransactions records its
 * query without the cursor and clears the saved cursor. onComplete stores the server's
 * next_cursor, which fetchMoreTransactions adds to a copy of that saved query. The kept list,
 * query and cursor are shared by these calls, and deauthenticateUser clears all three. So
 * fetchMoreTransactions succeeds only after a fetch has been answered with a next_cursor.
 */
package com.obvefen.transaction.core;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Util;
import com.obvefen.transaction.api.data.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Fetches the user's points history a page at a time. A fetch replaces the kept list; fetching more
 * asks for the next page of the same query and appends it.
 */
public class TransactionsController extends BaseController {

    private static final String TAG = "ObveFen.Transaction";

    /**
     * onComplete casts the manager listener to this type before its try block, so a listener of
     * any other type makes the cast throw out of onComplete.
     */
    public interface FromTransactionController extends CallbackFromController {
        void onTransactionsFetched(List<Transaction> transactions, boolean hasMore, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    /**
     * The kind travels with the request and comes back in onComplete, where it decides whether the
     * new page replaces the kept list or is appended to it.
     */
    public enum TRANSACTION_KINDS implements RequestProcessor.KINDS {
        FETCH_TRANSACTIONS,
        FETCH_MORE_TRANSACTIONS
    }

    /**
     * This is the same list object passed to the listener. A fresh fetch swaps in a new list, so
     * older references keep the old items, while a fetch for more appends to the list already
     * handed out.
     */
    private List<Transaction> _transactions = new ArrayList<>();
    /**
     * The query without any cursor. Null until the first fetch and again after deauthenticateUser.
     */
    private Map<String, Object> _lastQuery;
    private String _nextCursor;

    public TransactionsController(CallbackFromController listener) {
        super(listener);
    }

    public String baseURL() {
        return ":host/api/v1/apps/:appid/transactions";
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Transaction> getTransactions() {
        return _transactions;
    }

    /**
     * Dates and a positive limit narrow the query; null dates or a limit of 0 or less leave them
     * out. A cursor asks for the page after it.
     */
    public ObveFenError fetchTransactions(Date startDate, Date endDate, int limit, String cursor,
                                          BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Example: null start date, an end date and limit 0 give only "end_date". Limit 20 adds
        // "limit" as the string "20".
        Map<String, Object> query = new HashMap<>();
        if (startDate != null) {
            query.put("start_date", formatDate(startDate));
        }
        if (endDate != null) {
            query.put("end_date", formatDate(endDate));
        }
        if (limit > 0) {
            query.put("limit", String.valueOf(limit));
        }
        // The copy is taken before send adds the cursor, so a later fetch for more never resends
        // this call's cursor.
        _lastQuery = new HashMap<>(query);
        // Until the answer arrives, fetchMoreTransactions returns the InvalidState error.
        _nextCursor = null;
        return send(TRANSACTION_KINDS.FETCH_TRANSACTIONS, query, cursor, callback);
    }

    /**
     * Asks for the page after the last one fetched; without one there is nothing more to fetch.
     */
    public ObveFenError fetchMoreTransactions(BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Covers both a fetch never made and a last page whose answer had no next_cursor.
        if (_lastQuery == null || _nextCursor == null) {
            return new ObveFenError(ObveFenError.Type.InvalidState, "no_more_transactions", "There are no more transactions to fetch.");
        }
        // A fresh copy keeps send's cursor put out of the saved query.
        return send(TRANSACTION_KINDS.FETCH_MORE_TRANSACTIONS, new HashMap<>(_lastQuery), _nextCursor, callback);
    }

    private ObveFenError send(TRANSACTION_KINDS kind, Map<String, Object> query, String cursor,
                              BaseManager.SingleCallbackPerMethodFromManager callback) {
        // A null cursor is left out of the parameters altogether, and the server gets the first
        // page.
        if (cursor != null) {
            query.put("cursor", cursor);
        }
        // Returns null every time: problems with the request itself reach the listener later
        // through onRequestFailed or onComplete, not through this return value.
        getHttp(kind, new HttpRequestBuilder(HttpClient.Method.GET, baseURL())
                .params(query)
                .callKind(kind)
                .callback(callback)
                .build());
        return null;
    }

    private static String formatDate(Date date) {
        // A new formatter is built per call because SimpleDateFormat instances are not
        // thread-safe. The pattern with UTC and Locale.US gives a fixed-width timestamp ending in
        // a literal Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        TRANSACTION_KINDS kind = (TRANSACTION_KINDS) request.getCallKind();
        FromTransactionController listener = (_managerListener != null && _managerListener.get() != null)
                ? (FromTransactionController) _managerListener.get() : null;
        // With no listener the answer is dropped before parsing, so the cursor and the list stay
        // as they were.
        if (listener == null) {
            return;
        }
        try {
            // Gson returns null for empty content, which takes the malformed-JSON branch.
            Map<String, Object> result = _gson.fromJson(response.getContent(), Map.class);
            if (result == null) {
                listener.onFailure(new ObveFenError(kind, "malformed_json",
                        String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response), request.getCallback());
                return;
            }
            ResultStatus status = new ResultStatus(result);
            if (!status.checkStatus()) {
                BaseErrors errors = new BaseErrors(status);
                listener.onFailure(new ObveFenError(kind, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response), request.getCallback());
                return;
            }
            // A missing or non-list "transactions" fails the call without touching the cursor or
            // the kept list.
            Object list = result.remove("transactions");
            if (!(list instanceof List)) {
                listener.onFailure(new ObveFenError(kind, "bad_response_exception",
                        String.format("Didn't get a Result: %s", response.getContent()), response), request.getCallback());
                return;
            }
            List<Transaction> page = new ArrayList<>();
            // Items that are not maps are skipped, so a page can be shorter than the array the
            // server sent.
            for (Object item : (List) list) {
                if (item instanceof Map) {
                    page.add(new CoreTransaction((Map) item));
                }
            }
            // Set before the kind check, so any answered fetch moves the cursor. A non-string
            // value throws here and lands in the catch with the state unchanged.
            _nextCursor = (String) result.remove("next_cursor");
            boolean hasMore = _nextCursor != null;
            // Only a fresh fetch starts a new list; FETCH_MORE_TRANSACTIONS appends to the current
            // one.
            if (kind == TRANSACTION_KINDS.FETCH_TRANSACTIONS) {
                _transactions = new ArrayList<>();
            }
            _transactions.addAll(page);
            _lastRefreshedTime = System.currentTimeMillis();
            listener.onTransactionsFetched(_transactions, hasMore, request.getCallback());
        } catch (Exception e) {
            // Catches failures from parsing, casts and building transactions, and reports them as
            // Unknown.
            listener.onFailure(new ObveFenError(ObveFenError.Type.Unknown, "bad_response_exception", "Transactions Response Failed", kind, e, response), request.getCallback());
        }
    }

    /**
     * The error is forwarded unchanged with the per-call callback, and no kept state changes.
     */
    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {
        FromTransactionController listener = (_managerListener != null && _managerListener.get() != null)
                ? (FromTransactionController) _managerListener.get() : null;
        if (listener != null) {
            listener.onFailure(error, callback);
        }
    }

    @Override
    public void authenticateUser(String userID) {
    }

    /**
     * Resetting the query and cursor makes fetchMoreTransactions fail until a new
     * fetchTransactions has been answered.
     */
    @Override
    public void deauthenticateUser() {
        _transactions = new ArrayList<>();
        _lastQuery = null;
        _nextCursor = null;
        _lastRefreshedTime = 0;
    }

    /**
     * Built only from items of the transactions array. Known keys are removed from the item map
     * and the remainder becomes extras.
     */
    private static class CoreTransaction implements Transaction {
        private final String id;
        private final String type;
        private final String description;
        private final int points;
        private final int balance;
        private final String created_at;
        private final Map<String, Object> extras;

        @SuppressWarnings("unchecked")
        CoreTransaction(Map source) {
            id = Util.makeID(source.remove("id"));
            type = (String) source.remove("type");
            description = (String) source.remove("description");
            // 0 is the fallback passed to Util.intValue for both points and balance.
            points = Util.intValue(source.remove("points"), 0);
            balance = Util.intValue(source.remove("balance"), 0);
            created_at = (String) source.remove("created_at");
            extras = Collections.unmodifiableMap(Util.prune(source));
        }

        @Override
        public String getID() {
            return id;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public int getPoints() {
            return points;
        }

        @Override
        public int getBalance() {
            return balance;
        }

        @Override
        public String getCreatedTime() {
            return created_at;
        }

        @Override
        public Map<String, Object> getExtras() {
            return extras;
        }
    }
}
