/*
 * Describes one bought line of a purchase event: its name, details, quantity and price amounts,
 * plus the transaction, store, channel and location values the whole event also carries, next to
 * the time and map that every event item has.
 */
package com.obvefen.event.api.data.events.purchase;

import com.obvefen.event.api.data.events.base.EventItem;

/**
 * One purchased item of a purchase event.
 */
public interface PurchaseEventItem extends EventItem {

    double getAmount();

    String getChannel();

    String getCountry();

    String getCurrency();

    String getDetails();

    String getName();

    double getOverridePriceAmount();

    String getParentName();

    String getPostalCode();

    double getPriceAmount();

    int getQuantity();

    double getReloadAmount();

    String getReloadType();

    String getStore();

    String getSubChannel();

    double getSubtotalAmount();

    String getTransactionID();

    String getTransactionType();
}
