/*
 * Holds the data of one product line item: prices, taxes, quantity, ids, text, and lists of
 * bundled items, options and price adjustments. The JSON mapper in this package fills the fields
 * directly through the no-argument constructor. The Parcel constructor fills them for Android
 * parcelling, and writeToParcel must write the fields in exactly the order that constructor reads
 * them. Callers read values through the getters and can change only the product and shipment ids,
 * through chained setters.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class ProductItem implements Parcelable {
    /**
     * The value is boxed so that a missing or null JSON value stays null, and the mapper omits
     * null values when serializing. The other Double fields below work the same way.
     */
    @JsonField(name = "adjusted_tax")
    protected Double adjustedTax;

    @JsonField(name = "base_price")
    protected Double basePrice;

    /**
     * No getter exists for this flag; the mapper in this package reads and writes the field
     * directly.
     */
    @JsonField(name = "bonus_product_line_item")
    protected Boolean bonusProductLineItem;

    /**
     * The concrete ArrayList type matches what the mapper builds and what createTypedArrayList
     * returns in the Parcel constructor.
     */
    @JsonField(name = "bundled_product_items")
    protected ArrayList<BundledProductItem> bundledProductItems;

    @JsonField(name = "inventory_id")
    protected String inventoryId;

    @JsonField(name = "item_id")
    protected String itemId;

    @JsonField(name = "item_text")
    protected String itemText;

    @JsonField(name = "option_items")
    protected ArrayList<OptionItem> optionItems;

    @JsonField(name = "price")
    protected Double price;

    @JsonField(name = "price_adjustments")
    protected ArrayList<PriceAdjustment> priceAdjustments;

    @JsonField(name = "price_after_item_discount")
    protected Double priceAfterItemDiscount;

    @JsonField(name = "price_after_order_discount")
    protected Double priceAfterOrderDiscount;

    @JsonField(name = "product_id")
    protected String productId;

    @JsonField(name = "product_name")
    protected String productName;

    @JsonField(name = "quantity")
    protected Double quantity;

    @JsonField(name = "shipment_id")
    protected String shipmentId;

    @JsonField(name = "shipping_item_id")
    protected String shippingItemId;

    @JsonField(name = "tax")
    protected Double tax;

    @JsonField(name = "tax_basis")
    protected Double taxBasis;

    @JsonField(name = "tax_class_id")
    protected String taxClassId;

    @JsonField(name = "tax_rate")
    protected Double taxRate;

    /**
     * The mapper's parse calls this constructor. Being protected, it limits creation to this
     * package, subclasses, the mapper and CREATOR.
     */
    protected ProductItem() {
    }

    /**
     * The method returns this so calls can be chained, as in
     * item.setProductId("p1").setShipmentId("s1").
     */
    public ProductItem setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public ProductItem setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
        return this;
    }

    public Double getAdjustedTax() {
        return adjustedTax;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    /**
     * The stored list itself is returned, so changes made through it alter this item's state and
     * what it serializes or parcels.
     */
    public ArrayList<BundledProductItem> getBundledProductItems() {
        return bundledProductItems;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public ArrayList<OptionItem> getOptionItems() {
        return optionItems;
    }

    public Double getPrice() {
        return price;
    }

    public ArrayList<PriceAdjustment> getPriceAdjustments() {
        return priceAdjustments;
    }

    public Double getPriceAfterItemDiscount() {
        return priceAfterItemDiscount;
    }

    public Double getPriceAfterOrderDiscount() {
        return priceAfterOrderDiscount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getShippingItemId() {
        return shippingItemId;
    }

    public Double getTax() {
        return tax;
    }

    public Double getTaxBasis() {
        return taxBasis;
    }

    public String getTaxClassId() {
        return taxClassId;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.adjustedTax);
        dest.writeValue(this.basePrice);
        dest.writeValue(this.bonusProductLineItem);
        // A null list is written as a -1 count, and createTypedArrayList turns that back into null
        // rather than an empty list.
        dest.writeTypedList(this.bundledProductItems);
        dest.writeString(this.inventoryId);
        dest.writeString(this.itemId);
        dest.writeString(this.itemText);
        dest.writeTypedList(this.optionItems);
        dest.writeValue(this.price);
        dest.writeTypedList(this.priceAdjustments);
        dest.writeValue(this.priceAfterItemDiscount);
        dest.writeValue(this.priceAfterOrderDiscount);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeValue(this.quantity);
        dest.writeString(this.shipmentId);
        dest.writeString(this.shippingItemId);
        dest.writeValue(this.tax);
        dest.writeValue(this.taxBasis);
        dest.writeString(this.taxClassId);
        dest.writeValue(this.taxRate);
    }

    /**
     * Fields are read in the same sequence writeToParcel wrote them; a mismatch would shift every
     * later field onto the wrong data.
     */
    protected ProductItem(Parcel in) {
        // readValue returns null when null was written, so the cast keeps absent values absent.
        this.adjustedTax = (Double) in.readValue(Double.class.getClassLoader());
        this.basePrice = (Double) in.readValue(Double.class.getClassLoader());
        this.bonusProductLineItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each element is rebuilt through that element type's own CREATOR.
        this.bundledProductItems =
                in.createTypedArrayList(BundledProductItem.CREATOR);
        this.inventoryId = in.readString();
        this.itemId = in.readString();
        this.itemText = in.readString();
        this.optionItems = in.createTypedArrayList(OptionItem.CREATOR);
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.priceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        this.priceAfterItemDiscount = (Double) in.readValue(Double.class.getClassLoader());
        this.priceAfterOrderDiscount = (Double) in.readValue(Double.class.getClassLoader());
        this.productId = in.readString();
        this.productName = in.readString();
        this.quantity = (Double) in.readValue(Double.class.getClassLoader());
        this.shipmentId = in.readString();
        this.shippingItemId = in.readString();
        this.tax = (Double) in.readValue(Double.class.getClassLoader());
        this.taxBasis = (Double) in.readValue(Double.class.getClassLoader());
        this.taxClassId = in.readString();
        this.taxRate = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android requires this static CREATOR to rebuild ProductItem objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {
        @Override
        public ProductItem createFromParcel(Parcel source) {
            return new ProductItem(source);
        }

        @Override
        public ProductItem[] newArray(int size) {
            return new ProductItem[size];
        }
    };
}
