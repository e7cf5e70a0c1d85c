/*
 * Holds the prices, taxes, tax class and price adjustments of one item shipped in an order. It is
 * filled field by field by its generated JSON mapper in this package and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the twelve
 * fields in the same order. There are no setters, so the mapper assigns the protected fields
 * directly.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * Represents a shipping item.
 *
 */
@JsonObject
public class ShippingItem implements Parcelable {

    @JsonField(name = "adjusted_tax")
    protected double adjustedTax;

    @JsonField(name = "base_price")
    protected double basePrice;

    @JsonField(name = "item_id")
    protected String itemId;

    @JsonField(name = "item_text")
    protected String itemText;

    @JsonField(name = "price")
    protected double price;

    /**
     * A concrete ArrayList, matching createTypedArrayList on the parcel side; it is null when the
     * JSON value was not an array.
     */
    @JsonField(name = "price_adjustments")
    protected ArrayList<PriceAdjustment> priceAdjustments;

    @JsonField(name = "price_after_item_discount")
    protected double priceAfterItemDiscount;

    @JsonField(name = "shipment_id")
    protected String shipmentId;

    @JsonField(name = "tax")
    protected double tax;

    @JsonField(name = "tax_basis")
    protected double taxBasis;

    @JsonField(name = "tax_class_id")
    protected String taxClassId;

    @JsonField(name = "tax_rate")
    protected double taxRate;

    /**
     * Protected, so instances come from the mapper, from CREATOR or from a subclass.
     */
    protected ShippingItem() {
        super();
    }

    public double getAdjustedTax() {
        return adjustedTax;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public double getPrice() {
        return price;
    }

    public ArrayList<PriceAdjustment> getPriceAdjustments() {
        return priceAdjustments;
    }

    public double getPriceAfterItemDiscount() {
        return priceAfterItemDiscount;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public double getTax() {
        return tax;
    }

    public double getTaxBasis() {
        return taxBasis;
    }

    public String getTaxClassId() {
        return taxClassId;
    }

    public double getTaxRate() {
        return taxRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.adjustedTax);
        dest.writeDouble(this.basePrice);
        dest.writeString(this.itemId);
        dest.writeString(this.itemText);
        dest.writeDouble(this.price);
        // writeTypedList records a null list distinctly from an empty one, and each element writes
        // itself through its own Parcelable code.
        dest.writeTypedList(priceAdjustments);
        dest.writeDouble(this.priceAfterItemDiscount);
        dest.writeString(this.shipmentId);
        dest.writeDouble(this.tax);
        dest.writeDouble(this.taxBasis);
        dest.writeString(this.taxClassId);
        dest.writeDouble(this.taxRate);
    }

    /**
     * Reads back in the exact order writeToParcel wrote; moving one line shifts every later field.
     */
    protected ShippingItem(Parcel in) {
        this.adjustedTax = in.readDouble();
        this.basePrice = in.readDouble();
        this.itemId = in.readString();
        this.itemText = in.readString();
        this.price = in.readDouble();
        // Rebuilds the list with PriceAdjustment.CREATOR; a list written as null comes back null.
        this.priceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        this.priceAfterItemDiscount = in.readDouble();
        this.shipmentId = in.readString();
        this.tax = in.readDouble();
        this.taxBasis = in.readDouble();
        this.taxClassId = in.readString();
        this.taxRate = in.readDouble();
    }

    /**
     * Required by the Parcelable contract to rebuild items from a parcel.
     */
    public static final Creator<ShippingItem> CREATOR = new Creator<ShippingItem>() {
        @Override
        public ShippingItem createFromParcel(Parcel source) {
            return new ShippingItem(source);
        }

        @Override
        public ShippingItem[] newArray(int size) {
            return new ShippingItem[size];
        }
    };

}
