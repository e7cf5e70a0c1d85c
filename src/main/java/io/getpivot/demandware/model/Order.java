/*
 * Holds a single order as read from a JSON response. Each field's JSON key is named in its
 * annotation. It is filled in by the companion mapper, read through getters, and copied across
 * Android components as a Parcelable. There are no setters. Fields are protected so that the
 * same-package mapper and subclasses can write them.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * The annotation marks the class for LoganSquare, which serialises only the fields tagged with a
 * JSON name.
 */
@JsonObject
public class Order implements Parcelable {

    /**
     * Amount fields are primitive doubles. They stay 0.0 when the key is missing or null in the
     * JSON, so a real zero cannot be told apart from a missing value.
     */
    @JsonField(name = "adjusted_merchandized_total_tax") protected double adjustedMerchandizedTotalTax;

    @JsonField(name = "adjusted_shipping_total_tax") protected double adjustedShippingTotalTax;

    @JsonField(name = "billing_address") protected OrderAddress billingAddress;

    @JsonField(name = "channel_type") protected String channelType;

    @JsonField(name = "confirmation_status") protected String confirmationStatus;

    /**
     * List fields stay null when the key is missing or is not an array, and become empty lists for
     * []. They are declared as ArrayList so the Parcel typed-list calls can fill and write them
     * directly.
     */
    @JsonField(name = "coupon_items") protected ArrayList<CouponItem> couponItems;

    @JsonField(name = "created_by") protected String createdBy;

    @JsonField(name = "creation_date") protected String creationDate;

    @JsonField(name = "currency") protected String currency;

    @JsonField(name = "customer_info") protected CustomerInfo customerInfo;

    @JsonField(name = "export_status") protected String exportStatus;

    @JsonField(name = "external_order_status") protected String externalOrderStatus;

    @JsonField(name = "gift_certificate_items") protected ArrayList<GiftCertificateItem> giftCertificateItems;

    @JsonField(name = "merchandize_total_tax") protected double merchandizeTotalTax;

    @JsonField(name = "notes") protected SimpleLink notes;

    @JsonField(name = "order_no") protected String orderNo;

    @JsonField(name = "order_price_adjustments") protected ArrayList<PriceAdjustment> orderPriceAdjustments;

    @JsonField(name = "order_token") protected String orderToken;

    @JsonField(name = "order_total") protected double orderTotal;

    @JsonField(name = "payment_instruments") protected ArrayList<OrderPaymentInstrument> paymentInstruments;

    @JsonField(name = "payment_status") protected String paymentStatus;

    @JsonField(name = "product_items") protected ArrayList<ProductItem> productItems;

    @JsonField(name = "product_sub_total") protected double productSubTotal;

    @JsonField(name = "product_total") protected double productTotal;

    @JsonField(name = "shipments") protected ArrayList<Shipment> shipments;

    @JsonField(name = "shipping_items") protected ArrayList<ShippingItem> shippingItems;
    @JsonField(name = "shipping_status") protected String shippingStatus;
    @JsonField(name = "shipping_total") protected double shippingTotal;
    @JsonField(name = "shipping_total_tax") protected double shippingTotalTax;
    @JsonField(name = "status") protected String status;

    @JsonField(name = "tax_total") protected double taxTotal;

    @JsonField(name = "taxation") protected String taxation;

    /**
     * The no-argument constructor leaves every field at its default. The mapper uses it before
     * filling fields from JSON.
     */
    protected Order() {}

    /**
     * Getters return the stored references themselves. A returned list is the order's own list, so
     * changes made through it change this order.
     */
    public String getShippingStatus() {
        return shippingStatus;
    }

    public double getShippingTotal() {
        return shippingTotal;
    }

    public double getShippingTotalTax() {
        return shippingTotalTax;
    }

    public String getStatus() {
        return status;
    }

    public double getTaxTotal() {
        return taxTotal;
    }

    public String getTaxation() {
        return taxation;
    }

    public double getAdjustedMerchandizedTotalTax() {
        return adjustedMerchandizedTotalTax;
    }

    public double getAdjustedShippingTotalTax() {
        return adjustedShippingTotalTax;
    }

    public OrderAddress getBillingAddress() {
        return billingAddress;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getConfirmationStatus() {
        return confirmationStatus;
    }

    public ArrayList<CouponItem> getCouponItems() {
        return couponItems;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCurrency() {
        return currency;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public String getExportStatus() {
        return exportStatus;
    }

    public String getExternalOrderStatus() {
        return externalOrderStatus;
    }

    public ArrayList<GiftCertificateItem> getGiftCertificateItems() {
        return giftCertificateItems;
    }

    public double getMerchandizeTotalTax() {
        return merchandizeTotalTax;
    }

    public SimpleLink getNotes() {
        return notes;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public ArrayList<PriceAdjustment> getOrderPriceAdjustments() {
        return orderPriceAdjustments;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public double getProductSubTotal() {
        return productSubTotal;
    }

    public double getProductTotal() {
        return productTotal;
    }

    public ArrayList<Shipment> getShipments() {
        return shipments;
    }

    public ArrayList<ShippingItem> getShippingItems() {
        return shippingItems;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild an Order from a Parcel. newArray
     * gives an array whose slots are all null.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, since a Parcel holds no field
     * names. Reordering, adding or removing a field in only one of the two methods shifts every
     * later read and corrupts the result.
     */
    protected Order(Parcel parcel) {
        adjustedMerchandizedTotalTax = parcel.readDouble();
        adjustedShippingTotalTax = parcel.readDouble();
        // The nested type's own class loader is passed so the Parcel can find that type's CREATOR.
        // A null written by writeParcelable reads back as null.
        billingAddress = parcel.readParcelable(OrderAddress.class.getClassLoader());
        channelType = parcel.readString();
        confirmationStatus = parcel.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so null and
        // empty lists both survive the round trip.
        couponItems = parcel.createTypedArrayList(CouponItem.CREATOR);
        createdBy = parcel.readString();
        creationDate = parcel.readString();
        currency = parcel.readString();
        customerInfo = parcel.readParcelable(CustomerInfo.class.getClassLoader());
        exportStatus = parcel.readString();
        externalOrderStatus = parcel.readString();
        giftCertificateItems = parcel.createTypedArrayList(GiftCertificateItem.CREATOR);
        merchandizeTotalTax = parcel.readDouble();
        notes = parcel.readParcelable(SimpleLink.class.getClassLoader());
        orderNo = parcel.readString();
        orderPriceAdjustments = parcel.createTypedArrayList(PriceAdjustment.CREATOR);
        orderToken = parcel.readString();
        orderTotal = parcel.readDouble();
        paymentInstruments = parcel.createTypedArrayList(OrderPaymentInstrument.CREATOR);
        paymentStatus = parcel.readString();
        productItems = parcel.createTypedArrayList(ProductItem.CREATOR);
        productSubTotal = parcel.readDouble();
        productTotal = parcel.readDouble();
        shipments = parcel.createTypedArrayList(Shipment.CREATOR);
        shippingItems = parcel.createTypedArrayList(ShippingItem.CREATOR);
        shippingStatus = parcel.readString();
        shippingTotal = parcel.readDouble();
        shippingTotalTax = parcel.readDouble();
        status = parcel.readString();
        taxTotal = parcel.readDouble();
        taxation = parcel.readString();
    }

    /**
     * Zero declares that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested parcelables get the same flags this call was given. String and double writes keep the
     * field order that the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(adjustedMerchandizedTotalTax);
        dest.writeDouble(adjustedShippingTotalTax);
        dest.writeParcelable(billingAddress, flags);
        dest.writeString(channelType);
        dest.writeString(confirmationStatus);
        // Each element is written through the element type's own writeToParcel.
        dest.writeTypedList(couponItems);
        dest.writeString(createdBy);
        dest.writeString(creationDate);
        dest.writeString(currency);
        dest.writeParcelable(customerInfo, flags);
        dest.writeString(exportStatus);
        dest.writeString(externalOrderStatus);
        dest.writeTypedList(giftCertificateItems);
        dest.writeDouble(merchandizeTotalTax);
        dest.writeParcelable(notes, flags);
        dest.writeString(orderNo);
        dest.writeTypedList(orderPriceAdjustments);
        dest.writeString(orderToken);
        dest.writeDouble(orderTotal);
        dest.writeTypedList(paymentInstruments);
        dest.writeString(paymentStatus);
        dest.writeTypedList(productItems);
        dest.writeDouble(productSubTotal);
        dest.writeDouble(productTotal);
        dest.writeTypedList(shipments);
        dest.writeTypedList(shippingItems);
        dest.writeString(shippingStatus);
        dest.writeDouble(shippingTotal);
        dest.writeDouble(shippingTotalTax);
        dest.writeString(status);
        dest.writeDouble(taxTotal);
        dest.writeString(taxation);
    }
}
