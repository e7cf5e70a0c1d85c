/*
 * Adds the values a purchase carries to the common event fields: transaction and store details,
 * sales channel, location, currency and the reload and subtotal amounts.
 */
package com.obvefen.event.api.data.events.purchase;

import com.obvefen.event.api.data.events.base.Event;

/**
 * A purchase event.
 */
public interface PurchaseEvent extends Event {

    String getChannel();

    String getCountry();

    String getCurrency();

    String getPostalCode();

    double getReloadAmount();

    String getReloadType();

    String getStore();

    String getSubChannel();

    double getSubtotalAmount();

    String getTransactionID();

    String getTransactionType();
}
