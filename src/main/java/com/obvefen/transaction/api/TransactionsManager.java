package com.obvefen.transaction.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.transaction.api.data.Transaction;
import com.obvefen.transaction.core.TransactionsController;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * This class is used to control and retrieve transaction information from the current user.
 */
public class TransactionsManager extends BaseManager implements TransactionsController.FromTransactionController {
    private static final String TAG = "ObveFen.Transaction";
    private final TransactionsController _transactionController;

    /**
     * The instance
     */
    private static TransactionsManager instance = null;
    /**
     * On failure, onFetched receives null transactions, hasMore false and the error.
     */
    public interface OnTransactionsFetchedListener extends BaseManager.SingleCallbackPerMethodFromManager{
        public void onFetched(List<Transaction> transactions,boolean hasMore,ObveFenError error);
    }

    /**
     * The controller gets this manager as its callback target, so its results come back through
     * onFailure and onTransactionsFetched.
     */
    private TransactionsManager(){
        _transactionController = new TransactionsController(this);
    }
    /**
     * Creates the shared instance on the first call. Every later call returns that same object.
     */
    public static TransactionsManager getInstance(){
        if(instance == null){
            instance = new TransactionsManager();
        }
        return instance;
    }

    /**
     * Fetch the next page of Transactions.
     * Results are sent through the {@link TransactionsListener}.
     *
     * @return {@link ObveFenError} describing whether the server request could be started.
     */
    public ObveFenError fetchMoreTransactions(){
        return fetchMoreTransactions(null);
    }
    /**
     * Fetches the first page of Transactions.
     *
     * Results are sent through the {@link TransactionsListener}.
     * @see #fetchTransactions(Date, Date, int, OnTransactionsFetchedListener)
     * @return {@link ObveFenError} describing whether the server request could be started.
     */
    public ObveFenError fetchTransactions(){
        return fetchTransactions(null);
    }
    /**
     * Returns an unmodifiable view of the Transactions fetched by
     * {@link TransactionsManager#fetchTransactions()},
     * {@link TransactionsManager#fetchMoreTransactions()},
     * {@link TransactionsManager#fetchTransactions(Date, Date, int)}
     * or {@link TransactionsManager#fetchTransactions(Date, Date, int, OnTransactionsFetchedListener)}.
     *
     * If you would like to review ALL transactions for the current user, first call {@link TransactionsManager#fetchTransactions()}
     * and then keep calling {@link TransactionsManager#fetchMoreTransactions()} until {@link TransactionsListener#onTransactionsFetched(List, boolean)}
     * reports there are no more transactions left to fetch.
     * You can then call {@link TransactionsManager#getTransactions()} to get the Transactions.
     *
     * @return List of Transactions.
     */
    public List<Transaction> getTransactions(){
        // This is a read-only view of the controller's list, not a copy. Later fetches that change
        // that list show through it.
        return Collections.unmodifiableList(_transactionController.getTransactions());
    }
    /**
     * Fetches the next page of Transactions.
     *
     * @param listener Optional - Callback listener to receive the result of the call. If this is null, you will receive
     *                 the results of the call through the {@link TransactionsListener}
     *
     * @return {@link ObveFenError} describing whether the server request could be started.
     */
    public ObveFenError fetchMoreTransactions(final OnTransactionsFetchedListener listener){
        return _transactionController.fetchMoreTransactions(listener);
    }
        /**
         * Fetches the first page of Transactions.
         *
         * @param listener Optional - Callback listener to receive the result of the call. If this is null, you will receive
         *                 the results of the call through the {@link TransactionsListener}
         *
         * @return {@link ObveFenError} describing whether the server request could be started.
         */
        public ObveFenError fetchTransactions(final OnTransactionsFetchedListener listener){
            // The first page is requested with no start or end date and a limit of -1.
            return fetchTransactions(null,null,-1,listener);
        }
    /**
     * Fetches Transactions in the given {@link Date} range.
     *
     * Results are sent through the {@link TransactionsListener}.

     * @param startDate Optional - Starting {@link Date} for the report.
     *
     * @param endDate Optional - Ending {@link Date} for the report.
     *
     * @param limit Optional - Limit of the number of transactions to return from the server.
     *
     * @return {@link ObveFenError} describing whether the server request could be started.
     */
    public ObveFenError fetchTransactions(final Date startDate,final Date endDate,final int limit){
        return fetchTransactions(startDate,endDate,limit,null);
    }

    /**
     * Fetches Transactions in the given {@link Date} range.
     *
     * @param startDate Optional - Starting {@link Date} for the report.
     *
     * @param endDate Optional - Ending {@link Date} for the report.
     *
     * @param limit Optional - Limit of the number of transactions to return from the server.
     *
     * @param listener Optional - Callback listener to receive the result of the call. If this is null, you will receive
     *                 the results of the call through the {@link TransactionsListener}
     *
     * @return {@link ObveFenError} describing whether the server request could be started.
     */
    public ObveFenError fetchTransactions(final Date startDate,final Date endDate,final int limit,final OnTransactionsFetchedListener listener){
        // Every overload ends here. The fourth controller argument is always null from this
        // manager.
        return _transactionController.fetchTransactions(startDate, endDate, limit, null, listener);
    }
    @Override
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager callback) {
        // The result is posted through the handler, so listeners run where that handler
        // dispatches, not on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A per-call callback takes precedence, and the developer listener is then not
                // notified. A callback of any other type gets nothing.
                if(callback!=null){
                    if(callback instanceof OnTransactionsFetchedListener) ((OnTransactionsFetchedListener)callback).onFetched(null,false,error);
                }else{
                    // The developer listener is reached through get(), which can return null. In
                    // that case the error is dropped.
                    if(_developerListener!=null && _developerListener.get()!=null) ((TransactionsListener)_developerListener.get()).onFailure(error);
                }

            }
        });
    }

    @Override
    public void onTransactionsFetched(final List<Transaction> transactions, final boolean hasMore, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is cast without a type check, so any callback passed with this
                // result must be an OnTransactionsFetchedListener.
                if(callback!=null){
                    ((OnTransactionsFetchedListener)callback).onFetched(transactions,hasMore,null);
                }else{
                    // Only the developer listener gets a read-only view. The per-call callback
                    // receives the list exactly as passed in.
                    if(_developerListener!=null && _developerListener.get()!=null) ((TransactionsListener)_developerListener.get()).onTransactionsFetched(Collections.unmodifiableList(transactions),hasMore);
                }

            }
        });
    }


}
