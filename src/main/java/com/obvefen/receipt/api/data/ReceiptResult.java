package com.obvefen.receipt.api.data;

/**
 * One line the server read from a receipt.
 */
public interface ReceiptResult {

    String getDetails();

    String getID();

    String getName();

    int getPoint();

    double getPrice();

    int getQuantity();
}
