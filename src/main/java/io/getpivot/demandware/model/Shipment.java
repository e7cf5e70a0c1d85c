/*
 * Holds the totals, tax amounts, gift details, address and shipping method of one order shipment.
 * It is filled from JSON by its generated mapper and passed between Android components as a
 * Parcelable. The mapper in this package writes some fields directly and others through the
 * chaining setters, and both paths reach the same protected fields. writeToParcel and the Parcel
 * constructor must list the fields in exactly the same order, and CREATOR is how the platform
 * rebuilds an instance from a parcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Represents a Demandware order shipment.
 *
 */
@JsonObject
public class Shipment implements Parcelable {

    /**
     * Monetary and tax amounts are plain doubles, so an absent or null JSON value reads as 0.0.
     */
    @JsonField(name = "adjusted_merchandize_total_tax")
    protected double adjustedMerchandizeTotalTax;

    @JsonField(name = "adjusted_shipping_total_tax")
    protected double adjustedShippingTotalTax;

    @JsonField(name = "gift")
    protected boolean gift;

    @JsonField(name = "gift_message")
    protected String giftMessage;

    @JsonField(name = "merchandize_total_tax")
    protected double merchandizeTotalTax;

    @JsonField(name = "product_sub_total")
    protected double productSubTotal;

    @JsonField(name = "product_total")
    protected double productTotal;

    @JsonField(name = "shipment_id")
    protected String shipmentId;

    @JsonField(name = "shipment_no")
    protected String shipmentNo;

    /**
     * Boxed, unlike the other totals, so that null can mean the total was absent; both the JSON
     * and parcel paths keep that null.
     */
    @JsonField(name = "shipment_total")
    protected Double shipmentTotal;

    /**
     * Nested Parcelable, written and read with writeParcelable and readParcelable, which also
     * carry null.
     */
    @JsonField(name = "shipping_address")
    protected OrderAddress shippingAddress;

    @JsonField(name = "shipping_method")
    protected ShippingMethod shippingMethod;

    @JsonField(name = "shipping_status")
    protected String shippingStatus;

    @JsonField(name = "shipping_total")
    protected double shippingTotal;

    @JsonField(name = "shipping_total_tax")
    protected double shippingTotalTax;

    @JsonField(name = "tax_total")
    protected double taxTotal;

    /**
     * Protected, so instances come from the JSON mapper in this package, from CREATOR, or from
     * subclasses.
     */
    protected Shipment() {
        super();
    }

    /**
     * Each setter returns this so calls can be chained, e.g.
     * shipment.setGift(true).setGiftMessage(text).
     */
    public Shipment setGift(boolean isGift) {
        gift = isGift;
        return this;
    }

    public Shipment setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
        return this;
    }

    public double getAdjustedMerchandizeTotalTax() {
        return adjustedMerchandizeTotalTax;
    }

    public double getAdjustedShippingTotalTax() {
        return adjustedShippingTotalTax;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public double getMerchandizeTotalTax() {
        return merchandizeTotalTax;
    }

    public double getProductSubTotal() {
        return productSubTotal;
    }

    public double getProductTotal() {
        return productTotal;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getShipmentNo() {
        return shipmentNo;
    }

    public Double getShipmentTotal() {
        return shipmentTotal;
    }

    public OrderAddress getShippingAddress() {
        return shippingAddress;
    }

    public ShippingMethod getShippingMethod() {
        return shippingMethod;
    }

    public String getShippingStatus() {
        return shippingStatus;
    }

    public double getShippingTotal() {
        return shippingTotal;
    }

    public double getShippingTotalTax() {
        return shippingTotalTax;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public boolean isGift() {
        return gift;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.adjustedMerchandizeTotalTax);
        dest.writeDouble(this.adjustedShippingTotalTax);
        // The flag travels as a byte, 1 for true and 0 for false.
        dest.writeByte(this.gift ? (byte) 1 : (byte) 0);
        dest.writeString(this.giftMessage);
        dest.writeDouble(this.merchandizeTotalTax);
        dest.writeDouble(this.productSubTotal);
        dest.writeDouble(this.productTotal);
        dest.writeString(this.shipmentId);
        dest.writeString(this.shipmentNo);
        // writeValue tags the value with its type, so a null shipmentTotal survives, which
        // writeDouble could not carry.
        dest.writeValue(this.shipmentTotal);
        // A null address or method is written as a null marker and comes back as null.
        dest.writeParcelable(this.shippingAddress, flags);
        dest.writeParcelable(this.shippingMethod, flags);
        dest.writeString(this.shippingStatus);
        dest.writeDouble(this.shippingTotal);
        dest.writeDouble(this.shippingTotalTax);
        dest.writeDouble(this.taxTotal);
    }

    /**
     * Reads the values in the order writeToParcel wrote them.
     */
    protected Shipment(Parcel in) {
        this.adjustedMerchandizeTotalTax = in.readDouble();
        this.adjustedShippingTotalTax = in.readDouble();
        // Any non-zero byte counts as true.
        this.gift = in.readByte() != 0;
        this.giftMessage = in.readString();
        this.merchandizeTotalTax = in.readDouble();
        this.productSubTotal = in.readDouble();
        this.productTotal = in.readDouble();
        this.shipmentId = in.readString();
        this.shipmentNo = in.readString();
        // readValue returns the boxed Double or the null written above; the class loader is used
        // to resolve the value's type.
        this.shipmentTotal = (Double) in.readValue(Double.class.getClassLoader());
        // The class loader of the nested type is passed so that its CREATOR can be found.
        this.shippingAddress = in.readParcelable(OrderAddress.class.getClassLoader());
        this.shippingMethod = in.readParcelable(ShippingMethod.class.getClassLoader());
        this.shippingStatus = in.readString();
        this.shippingTotal = in.readDouble();
        this.shippingTotalTax = in.readDouble();
        this.taxTotal = in.readDouble();
    }

    /**
     * Required by the Parcelable contract; newArray lets the platform allocate typed arrays of
     * shipments.
     */
    public static final Creator<Shipment> CREATOR = new Creator<Shipment>() {
        @Override
        public Shipment createFromParcel(Parcel source) {
            return new Shipment(source);
        }

        @Override
        public Shipment[] newArray(int size) {
            return new Shipment[size];
        }
    };

    /**
     * Setters exist for the fields the mapper assigns through methods. The remaining fields are
     * assigned directly, since the mapper shares this package.
     */
    public Shipment setGiftMessage(String message) {
        giftMessage = message;
        return this;
    }

    public Shipment setShippingAddress(OrderAddress address) {
        shippingAddress = address;
        return this;
    }

    public Shipment setShippingMethod(ShippingMethod shippingMethod) {
        this.shippingMethod = shippingMethod;
        return this;
    }

}
