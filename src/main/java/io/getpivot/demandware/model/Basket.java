/*
 * Holds one basket as a plain model that LoganSquare fills from JSON and that Android passes
 * between components as a Parcelable. The @JsonField names tie each field to the key its JSON
 * mapper reads and writes. The mapper, in the same package, sets the protected fields directly and
 * builds instances through the protected no-argument constructor. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel carries values by
 * position, not by name.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class Basket implements  Parcelable, ModelMarker {
    /**
     * Numbers are boxed Doubles so that a value missing from the JSON stays null instead of
     * reading as 0.0.
     */
    @JsonField(name = "adjusted_merchant_total_tax")
    protected Double adjustedMerchantTotalTax;
    @JsonField(name = "adjusted_shipping_total_tax")
    protected Double adjustedShippingTotalTax;

    public String getTaxation() {
        return taxation;
    }

    /**
     * Boxed so that true, false and absent stay three distinct states.
     */
    @JsonField(name = "agent_basket")
    protected Boolean agentBasket;
    @JsonField(name = "basket_id")
    protected String basketId;
    @JsonField(name = "billing_address")
    protected OrderAddress billingAddress;
    @JsonField(name = "channel_type")
    protected String channelType;
    /**
     * Lists are declared as ArrayList because the mapper assigns ArrayList instances and the
     * parcel code rebuilds them with createTypedArrayList. A null list means the key was absent or
     * its value was not an array.
     */
    @JsonField(name = "coupon_items")
    protected ArrayList<CouponItem> couponItems;
    @JsonField(name = "currency")
    protected String currency;
    @JsonField(name = "customer_info")
    protected CustomerInfo customerInfo;
    /**
     * Filled from the JSON key _flash.
     */
    @JsonField(name = "_flash")
    protected ArrayList<Flash> flashes;
    @JsonField(name = "gift_certificate_items")
    protected ArrayList<GiftCertificateItem> giftCertificateItems;
    @JsonField(name = "merchendize_total_tax")
    protected Double merchendizeTotalTax;
    @JsonField(name = "notes")
    protected SimpleLink notes;
    @JsonField(name = "order_price_adjustments")
    protected ArrayList<PriceAdjustment> orderPriceAdjustments;
    @JsonField(name = "order_total")
    protected Double orderTotal;

    public Double getAdjustedMerchantTotalTax() {
        return adjustedMerchantTotalTax;
    }

    public Double getAdjustedShippingTotalTax() {
        return adjustedShippingTotalTax;
    }

    public Boolean getAgentBasket() {
        return agentBasket;
    }

    public String getBasketId() {
        return basketId;
    }

    public OrderAddress getBillingAddress() {
        return billingAddress;
    }

    public String getChannelType() {
        return channelType;
    }

    /**
     * Getters hand back the stored list itself, so changes made through it show up in the basket.
     */
    public ArrayList<CouponItem> getCouponItems() {
        return couponItems;
    }

    public String getCurrency() {
        return currency;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public ArrayList<Flash> getFlashes() {
        return flashes;
    }

    public ArrayList<GiftCertificateItem> getGiftCertificateItems() {
        return giftCertificateItems;
    }

    public Double getMerchendizeTotalTax() {
        return merchendizeTotalTax;
    }

    public SimpleLink getNotes() {
        return notes;
    }

    public ArrayList<PriceAdjustment> getOrderPriceAdjustments() {
        return orderPriceAdjustments;
    }

    public Double getOrderTotal() {
        return orderTotal;
    }

    public ArrayList<ProductItem> getProductItems() {
        return productItems;
    }

    public Double getProductSubTotal() {
        return productSubTotal;
    }

    public Double getProductTotal() {
        return productTotal;
    }

    public ArrayList<Shipment> getShipments() {
        return shipments;
    }

    public ArrayList<ShippingItem> getShippingItems() {
        return shippingItems;
    }

    public Double getShippingTotal() {
        return shippingTotal;
    }

    public Double getShippingTotalTax() {
        return shippingTotalTax;
    }

    public Double getTaxTotal() {
        return taxTotal;
    }

    @JsonField(name = "payment_instruments")
    protected ArrayList<OrderPaymentInstrument> paymentInstruments;
    @JsonField(name = "product_items")
    protected ArrayList<ProductItem> productItems;
    @JsonField(name = "product_sub_total")
    protected Double productSubTotal;
    @JsonField(name = "product_total")
    protected Double productTotal;
    @JsonField(name = "shipments")
    protected ArrayList<Shipment> shipments;
    @JsonField(name = "shipping_items")
    protected ArrayList<ShippingItem> shippingItems;
    @JsonField(name = "shipping_total")
    protected Double shippingTotal;
    @JsonField(name = "shipping_total_tax")
    protected Double shippingTotalTax;
    @JsonField(name = "tax_total")
    protected Double taxTotal;
    @JsonField(name = "taxation")
    protected String taxation;
    // Not mapped from JSON; only carried through the parcel.
    protected String extraString;


    /**
     * Left protected for the mapper and for subclasses, and every field starts null until it is
     * parsed.
     */
    protected Basket() {}

    /**
     * Android uses this to rebuild baskets from a parcel, and newArray only allocates an array of
     * nulls.
     */
    public static final Creator<Basket> CREATOR = new Creator<Basket>() {
        @Override
        public Basket createFromParcel(Parcel in) {
            return new Basket(in);
        }

        @Override
        public Basket[] newArray(int size) {
            return new Basket[size];
        }
    };

    /**
     * The order here is the wire format: flashes first, then the remaining fields, with
     * extraString last. Adding or moving a field means making the same change in Basket(Parcel),
     * or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(flashes);
        // writeValue tags each value with its type, so a null Double or Boolean is restored as
        // null rather than 0.
        dest.writeValue(adjustedMerchantTotalTax);
        dest.writeValue(adjustedShippingTotalTax);
        dest.writeValue(agentBasket);
        dest.writeString(basketId);
        // Nested objects go through their own Parcelable code, and flags is passed along
        // unchanged.
        dest.writeParcelable(billingAddress, flags);
        dest.writeString(channelType);
        // Typed lists store each element without its class name, so reading a list back needs the
        // element type's CREATOR.
        dest.writeTypedList(couponItems);
        dest.writeString(currency);
        dest.writeParcelable(customerInfo, flags);
        dest.writeTypedList(giftCertificateItems);
        dest.writeValue(merchendizeTotalTax);
        dest.writeParcelable(notes, flags);
        dest.writeTypedList(orderPriceAdjustments);
        dest.writeValue(orderTotal);
        dest.writeTypedList(paymentInstruments);
        dest.writeTypedList(productItems);
        dest.writeValue(productSubTotal);
        dest.writeValue(productTotal);
        dest.writeTypedList(shipments);
        dest.writeTypedList(shippingItems);
        dest.writeValue(shippingTotal);
        dest.writeValue(shippingTotalTax);
        dest.writeValue(taxTotal);
        dest.writeString(taxation);
        dest.writeString(extraString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them, starting with flashes.
     */
    protected Basket(Parcel in) {
        flashes= in.createTypedArrayList(Flash.CREATOR);
        // The class loader lets readValue and readParcelable find the classes named in the parcel.
        adjustedMerchantTotalTax = (Double) in.readValue(Double.class.getClassLoader());
        adjustedShippingTotalTax = (Double) in.readValue(Double.class.getClassLoader());
        agentBasket=(Boolean) in.readValue(Boolean.class.getClassLoader());
        basketId=in.readString();
        billingAddress=in.readParcelable(OrderAddress.class.getClassLoader());
        channelType=in.readString();
        couponItems= in.createTypedArrayList(CouponItem.CREATOR);
        currency=in.readString();
        customerInfo=in.readParcelable(CustomerInfo.class.getClassLoader());
        giftCertificateItems= in.createTypedArrayList(GiftCertificateItem.CREATOR);
        merchendizeTotalTax=(Double) in.readValue(Double.class.getClassLoader());
        notes=in.readParcelable(SimpleLink.class.getClassLoader());
        orderPriceAdjustments= in.createTypedArrayList(PriceAdjustment.CREATOR);
        orderTotal=(Double) in.readValue(Double.class.getClassLoader());
        paymentInstruments= in.createTypedArrayList(OrderPaymentInstrument.CREATOR);
        productItems= in.createTypedArrayList(ProductItem.CREATOR);
        productSubTotal=(Double) in.readValue(Double.class.getClassLoader());
        productTotal=(Double) in.readValue(Double.class.getClassLoader());
        shipments= in.createTypedArrayList(Shipment.CREATOR);
        shippingItems= in.createTypedArrayList(ShippingItem.CREATOR);
        shippingTotal=(Double) in.readValue(Double.class.getClassLoader());
        shippingTotalTax=(Double) in.readValue(Double.class.getClassLoader());
        taxTotal=(Double) in.readValue(Double.class.getClassLoader());
        taxation=in.readString();
        // Read last because it is written last, and it survives a parcel round trip but not a JSON
        // one.
        extraString = in.readString();

    }
}
