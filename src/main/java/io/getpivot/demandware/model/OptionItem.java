/*
 * Holds one option item from an API response, with its prices, tax figures, identifiers and nested
 * lists of bundled products, child option items and price adjustments. LoganSquare fills it from
 * JSON through the generated mapper, which writes the protected fields directly and reads them
 * back through the getters. It also implements Parcelable: writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, or every value after the first
 * mismatch is read into the wrong field.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject()
public class OptionItem
    implements Parcelable
{
    /**
     * Empty constructor that the JSON mapper calls before it fills in fields; every field keeps
     * its Java default (0.0, false, null) until a matching key is parsed.
     */
    protected OptionItem()
    {
    }

    /**
     * Fields are protected so the mapper in the same package can assign them without setters.
     */
    @JsonField(name = "adjusted_tax")
    protected double adjustedTax;

    @JsonField(name = "base_price")
    protected double basePrice;

    @JsonField(name = "bonus_product_line_item")
    protected boolean bonusProductLineItem;

    @JsonField(name = "bundle_product_items")
    protected ArrayList<BundledProductItem> bundleProductItems;

    @JsonField(name = "inventory_id")
    protected String inventoryId;

    @JsonField(name = "item_id")
    protected String itemId;

    @JsonField(name = "item_text")
    protected String itemText;

    @JsonField(name = "option_id")
    protected String optionId;

    /**
     * Self-typed list, so option items form a tree of any depth.
     */
    @JsonField(name = "option_items")
    protected ArrayList<OptionItem> optionItems;

    @JsonField(name = "option_value_id")
    protected String optionValueId;

    @JsonField(name = "price")
    protected double price;

    @JsonField(name = "price_adjustments")
    protected ArrayList<PriceAdjustment> priceAdjustments;

    @JsonField(name = "price_after_item_discount")
    protected double priceAfterItemDiscount;

    @JsonField(name = "price_after_order_discount")
    protected double priceAfterOrderDiscount;

    @JsonField(name = "product_id")
    protected String productId;

    @JsonField(name = "product_name")
    protected String productName;

    @JsonField(name = "quantity")
    protected double quantity;

    @JsonField(name = "shipment_id")
    protected String shipmentId;

    @JsonField(name = "shipping_item_id")
    protected String shippingItemId;

    @JsonField(name = "tax")
    protected double tax;

    @JsonField(name = "tax_basis")
    protected double taxBasis;

    @JsonField(name = "tax_class_id")
    protected String taxClassId;

    @JsonField(name = "tax_rate")
    protected double taxRate;

    public double getAdjustedTax()
    {
        return adjustedTax;
    }

    public double getBasePrice()
    {
        return basePrice;
    }

    public ArrayList<BundledProductItem> getBundleProductItems()
    {
        return bundleProductItems;
    }

    public String getInventoryId()
    {
        return inventoryId;
    }

    public String getItemId()
    {
        return itemId;
    }

    public String getItemText()
    {
        return itemText;
    }

    public String getOptionId()
    {
        return optionId;
    }

    public ArrayList<OptionItem> getOptionItems()
    {
        return optionItems;
    }

    public String getOptionValueId()
    {
        return optionValueId;
    }

    public double getPrice()
    {
        return price;
    }

    public ArrayList<PriceAdjustment> getPriceAdjustments()
    {
        return priceAdjustments;
    }

    public double getPriceAfterItemDiscount()
    {
        return priceAfterItemDiscount;
    }

    public double getPriceAfterOrderDiscount()
    {
        return priceAfterOrderDiscount;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public double getQuantity()
    {
        return quantity;
    }

    public String getShipmentId()
    {
        return shipmentId;
    }

    public String getShippingItemId()
    {
        return shippingItemId;
    }

    public double getTax()
    {
        return tax;
    }

    public double getTaxBasis()
    {
        return taxBasis;
    }

    public String getTaxClassId()
    {
        return taxClassId;
    }

    public double getTaxRate()
    {
        return taxRate;
    }

    public boolean getBonusProductLineItem() {
        return bonusProductLineItem;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write order here is the exact read order in the Parcel constructor; a new field has to
     * be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
            dest.writeDouble(adjustedTax);
        dest.writeDouble(basePrice);
            // Parcel has no boolean writer in this code, so true is stored as 1 and false as 0.
            dest.writeByte((byte) (bonusProductLineItem ? 1 : 0));
        // writeTypedList writes the elements without class names, so the reader must supply
        // BundledProductItem.CREATOR; writeList at optionItems instead writes a class name with
        // each element.
        dest.writeTypedList(bundleProductItems);
        dest.writeString(inventoryId);
        dest.writeString(itemId);
        dest.writeString(itemText);
        dest.writeString(optionId);
        dest.writeList(optionItems);
        dest.writeString(optionValueId);
        dest.writeDouble(price);
        dest.writeTypedList(priceAdjustments);
        dest.writeDouble(priceAfterItemDiscount);
        dest.writeDouble(priceAfterOrderDiscount);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeDouble(quantity);
        dest.writeString(shipmentId);
        dest.writeString(shippingItemId);
        dest.writeDouble(tax);
        dest.writeDouble(taxBasis);
        dest.writeString(taxClassId);
        dest.writeDouble(taxRate);
    }

    /**
     * Lets Android rebuild OptionItem instances and arrays of them from a parcel.
     */
    public static final Parcelable.Creator<OptionItem> CREATOR = new Parcelable.Creator<OptionItem>() {
        @Override
        public OptionItem createFromParcel(Parcel in) {
            return new OptionItem(in);
        }

        @Override
        public OptionItem[] newArray(int size) {
            return new OptionItem[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected OptionItem(Parcel in)
    {
        this.adjustedTax = in.readDouble();
        this.basePrice = in.readDouble();
        // Any nonzero byte counts as true, matching the 1/0 that was written.
        this.bonusProductLineItem = in.readByte() != 0;
        // createTypedArrayList returns null when a null list was written, so a null list stays
        // null.
        this.bundleProductItems = in.createTypedArrayList(BundledProductItem.CREATOR);
        this.inventoryId = in.readString();
        this.itemId = in.readString();
        this.itemText = in.readString();
        this.optionId = in.readString();
            // readList adds to a list that already exists, so an empty one is created first.
            this.optionItems = new ArrayList<OptionItem>();
                // The list holds OptionItem parcelables, so the app's class loader is needed to find them
                in.readList(optionItems, OptionItem.class.getClassLoader());
        this.optionValueId = in.readString();
        this.price = in.readDouble();
        // Read with PriceAdjustment.CREATOR to match the writeTypedList call on the writing side.
        this.priceAdjustments = in.createTypedArrayList(PriceAdjustment.CREATOR);
        this.priceAfterItemDiscount = in.readDouble();
        this.priceAfterOrderDiscount = in.readDouble();
        this.productId = in.readString();
        this.productName = in.readString();
        this.quantity = in.readDouble();
        this.shipmentId = in.readString();
        this.shippingItemId = in.readString();
        this.tax = in.readDouble();
        this.taxBasis = in.readDouble();
        this.taxClassId = in.readString();
        this.taxRate = in.readDouble();
    }

}
