/*
 * Builds a read-only card from a map parsed from the server. The constructor takes each known key
 * out of the map as it reads it and turns the nested retailer map into a Retailer. It keeps
 * whatever Util.prune leaves of the rest as unmodifiable extras. The caller's map is emptied of
 * those keys in the process.
 */
package com.obvefen.loyaltycard.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.loyaltycard.api.data.LoyaltyCard;
import com.obvefen.loyaltycard.api.data.Retailer;

import java.util.Collections;
import java.util.Map;

/**
 * A linked loyalty card read from the server, with its retailer.
 */
public class CoreLoyaltyCard implements LoyaltyCard {

    private final String id;
    private final String cardNumber;
    private final Retailer retailer;
    private final Map<String, Object> extras;

    @SuppressWarnings("unchecked")
    private CoreLoyaltyCard(Map source) {
        // Removing the known keys keeps them out of the extras built from the same map.
        id = Util.makeID(source.remove("id"));
        cardNumber = Util.makeID(source.remove("card_number"));
        retailer = CoreRetailer.make((Map) source.remove("retailer"));
        extras = Collections.unmodifiableMap(Util.prune(source));
    }

    public static LoyaltyCard make(Map source) {
        // A null map gives a null card rather than an exception.
        return (source == null) ? null : new CoreLoyaltyCard(source);
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public Retailer getRetailer() {
        return retailer;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }
}
