package com.obvefen.receipt.api.data;

import java.util.List;

/**
 * An uploaded receipt: its validation state plus what the server read from it.
 */
public interface Receipt extends ImageValidation {

    String getInvalidCode();

    String getInvalidReason();

    String getReceiptDate();

    List<ReceiptResult> getResults();

    String getStoreName();
}
