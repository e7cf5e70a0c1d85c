package com.obvefen.transaction.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.transaction.api.data.Transaction;

import java.util.List;

/**
 * The developer listener of TransactionsManager: results of calls made without a per-call listener.
 */
public interface TransactionsListener extends BaseManager.CallbackFromManager {

    void onTransactionsFetched(List<Transaction> transactions, boolean hasMore);

    @Override
    void onFailure(ObveFenError error);
}
