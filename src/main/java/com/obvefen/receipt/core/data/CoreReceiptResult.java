/*
 * Holds one line item of a receipt, parsed from a server map whose known keys are removed as they
 * are read. make returns null for a null map.
 */
package com.obvefen.receipt.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.receipt.api.data.ReceiptResult;

import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unused")
public class CoreReceiptResult implements ReceiptResult {

    private String id, description, name;
    private double price;
    private int quantity, point;

    @SuppressWarnings("rawtypes")
    private CoreReceiptResult(Map source) {
        id = Util.makeID(source.remove("id"));
        description = (String)source.remove("description");
        name = (String)source.remove("name");
        // A missing price unboxes null and throws NullPointerException, and a value that is not a
        // Double throws ClassCastException.
        price = (Double)source.remove("price");
        quantity = Util.intValue(source.remove("quantity"), 0);
        point = Util.intValue(source.remove("point"), 0);
    }

    static ReceiptResult make(Map source) {
        return ((source == null) ? null : new CoreReceiptResult(source));
    }

    @Override
    public String getDetails() {
        return description;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPoint() {
        return point;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        // For example, id "7", name "Milk", price 2.5, quantity 1 and points 10 give "7 - Name:
        // Milk, Price: 2.50, Qty: 1, Pts: 10". Locale.US keeps the dot as the decimal separator.
        return String.format(
                Locale.US, "%s - Name: %s, Price: %.2f, Qty: %d, Pts: %d",
                id, name, price, quantity, point
        );
    }
}
