/*
 * Builds one purchase line item by storing named values in the inherited attribute map, and
 * returns a PurchaseEventItem made by CorePurchaseEventItem. Each setter writes one snake_case key
 * and each getter reads the same key back, except getDetails, which reads the key written by
 * description. Because the class extends the raw EventItemBuilder, setAttribute returns the base
 * type and every setter casts the result back; the cast holds because setAttribute returns this. A
 * new builder starts with a quantity of 1.
 */
package com.obvefen.event.api.data.builders.purchase;

import com.obvefen.core.util.Util;
import com.obvefen.event.api.data.builders.base.EventItemBuilder;
import com.obvefen.event.api.data.events.purchase.PurchaseEventItem;
import com.obvefen.event.core.data.request.CorePurchaseEvent;

public class PurchaseEventItemBuilder extends EventItemBuilder {

    public PurchaseEventItemBuilder() {
        super();

        // Default quantity, so an item with no quantity() call still reports a qty of 1; a later
        // quantity call overwrites it.
        this.quantity(1);
    }

    public PurchaseEventItemBuilder amount(double amount) {
        return (PurchaseEventItemBuilder) setAttribute("amount", amount);
    }

    public PurchaseEventItemBuilder channel(String channel) {
        return (PurchaseEventItemBuilder) setAttribute("channel", channel);
    }

    public PurchaseEventItemBuilder country(String country) {
        return (PurchaseEventItemBuilder) setAttribute("country", country);
    }

    public PurchaseEventItemBuilder currency(String currency) {
        return (PurchaseEventItemBuilder) setAttribute("currency", currency);
    }

    public PurchaseEventItemBuilder description(String description) {
        return (PurchaseEventItemBuilder) setAttribute("description", description);
    }

    public double getAmount() {
        // The double getters cast the stored Object, which works for values stored through the
        // matching setter as a boxed Double. If the key was never set, the null fails on unboxing.
        return (double) getAttribute("amount");
    }

    public String getChannel() {
        return (String) getAttribute("channel");
    }

    public String getCountry() {
        return (String) getAttribute("country");
    }

    public String getCurrency() {
        return (String) getAttribute("currency");
    }

    public String getDetails() {
        return (String) getAttribute("description");
    }

    public String getName() {
        // Reads the value stored by name(). The String getters return null for a key that was
        // never set.
        return (String) getAttribute("name");
    }

    public double getOverridePriceAmount() {
        return (double) getAttribute("override_price_amount");
    }

    public String getParentName() {
        return (String) getAttribute("parent_name");
    }

    public String getPostalCode() {
        return (String) getAttribute("postal_code");
    }

    public double getPriceAmount() {
        return (double) getAttribute("price_amount");
    }

    public int getQty() {
        // Unlike the double getters, this passes 0 to Util.intValue as the fallback for the stored
        // qty value.
        return Util.intValue(getAttribute("qty"), 0);
    }

    public double getReloadAmount() {
        // Reads reload_amount as set by reloadAmount below. PurchaseEventBuilder uses the same key
        // names at event level, but its map is a separate object from this item's map.
        return (double) getAttribute("reload_amount");
    }

    public String getReloadType() {
        return (String) getAttribute("reload_type");
    }

    public String getStore() {
        return (String) getAttribute("store");
    }

    public String getSubChannel() {
        return (String) getAttribute("sub_channel");
    }

    public double getSubtotalAmount() {
        return (double) getAttribute("subtotal_amount");
    }

    public String getTransactionID() {
        return (String) getAttribute("transaction_id");
    }

    public String getTransactionType() {
        return (String) getAttribute("transaction_type");
    }

    public PurchaseEventItemBuilder name(String name) {
        return (PurchaseEventItemBuilder) setAttribute("name", name);
    }

    public PurchaseEventItemBuilder overridePriceAmount(double overridePriceAmount) {
        return (PurchaseEventItemBuilder) setAttribute("override_price_amount", overridePriceAmount);
    }

    public PurchaseEventItemBuilder parentName(String parentName) {
        return (PurchaseEventItemBuilder) setAttribute("parent_name", parentName);
    }

    public PurchaseEventItemBuilder postalCode(String postalCode) {
        return (PurchaseEventItemBuilder) setAttribute("postal_code", postalCode);
    }

    public PurchaseEventItemBuilder priceAmount(double priceAmount) {
        return (PurchaseEventItemBuilder) setAttribute("price_amount", priceAmount);
    }

    public PurchaseEventItemBuilder quantity(int quantity) {
        // Stores the int boxed as an Integer under qty, which getQty reads back.
        return (PurchaseEventItemBuilder) setAttribute("qty", quantity);
    }

    public PurchaseEventItemBuilder reloadAmount(double reloadAmount) {
        return (PurchaseEventItemBuilder) setAttribute("reload_amount", reloadAmount);
    }

    public PurchaseEventItemBuilder reloadType(String reloadType) {
        return (PurchaseEventItemBuilder) setAttribute("reload_type", reloadType);
    }

    public PurchaseEventItemBuilder store(String store) {
        return (PurchaseEventItemBuilder) setAttribute("store", store);
    }

    public PurchaseEventItemBuilder subChannel(String subChannel) {
        return (PurchaseEventItemBuilder) setAttribute("sub_channel", subChannel);
    }

    public PurchaseEventItemBuilder subtotalAmount(double subtotalAmount) {
        return (PurchaseEventItemBuilder) setAttribute("subtotal_amount", subtotalAmount);
    }

    public PurchaseEventItemBuilder transactionID(String transactionID) {
        return (PurchaseEventItemBuilder) setAttribute("transaction_id", transactionID);
    }

    public PurchaseEventItemBuilder transactionType(String transactionType) {
        return (PurchaseEventItemBuilder) setAttribute("transaction_type", transactionType);
    }

    @Override
    public PurchaseEventItem build() {
        // Overrides the generic base build so callers get a PurchaseEventItem without a cast.
        return new CorePurchaseEvent.CorePurchaseEventItem(this);
    }
}
