package com.obvefen.receipt.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.receipt.api.data.Receipt;

import java.util.List;

/**
 * The developer listener of ReceiptsManager: results of calls made without a per-call listener.
 */
public interface ReceiptsListener extends BaseManager.CallbackFromManager {

    void onReceiptsFetched(List<? extends Receipt> receipts);

    void onReceiptUploaded(Receipt receipt);

    void onProgress(Receipt receipt);

    @Override
    void onFailure(ObveFenError error);
}
