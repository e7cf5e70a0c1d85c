/*
 * Builds a read-only card transaction from a map parsed from the server. The constructor takes
 * each known key out of the map as it reads it, with numbers read through Util helpers that are
 * given a fallback of zero. Whatever Util.prune leaves of the rest is kept as unmodifiable extras.
 * The caller's map loses those keys.
 */
package com.obvefen.loyaltycard.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.loyaltycard.api.data.LoyaltyCardTransaction;

import java.util.Collections;
import java.util.Map;

/**
 * A purchase made with a linked card, read from the server.
 */
public class CoreLoyaltyCardTransaction implements LoyaltyCardTransaction {

    private final String id;
    private final String cardID;
    private final String retailerID;
    private final double amount;
    private final int points;
    private final String createdAt;
    private final Map<String, Object> extras;

    @SuppressWarnings("unchecked")
    private CoreLoyaltyCardTransaction(Map source) {
        id = Util.makeID(source.remove("id"));
        cardID = Util.makeID(source.remove("loyalty_card_id"));
        retailerID = Util.makeID(source.remove("retailer_id"));
        // Zero is passed as the fallback for both amount and points.
        amount = Util.doubleValue(source.remove("amount"), 0d);
        points = Util.intValue(source.remove("points"), 0);
        // Cast, not converted: a missing key gives null, the time keeps the server's text form,
        // and a non-string value makes the constructor throw ClassCastException.
        createdAt = (String) source.remove("created_at");
        extras = Collections.unmodifiableMap(Util.prune(source));
    }

    public static LoyaltyCardTransaction make(Map source) {
        // A null map gives a null transaction rather than an exception.
        return (source == null) ? null : new CoreLoyaltyCardTransaction(source);
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getCardID() {
        return cardID;
    }

    @Override
    public String getRetailerID() {
        return retailerID;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public String getCreatedTime() {
        return createdAt;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }
}
