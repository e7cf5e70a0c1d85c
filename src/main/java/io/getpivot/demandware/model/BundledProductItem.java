/*
 * Models one item of a product bundle. Each item can hold its own list of nested items, forming a
 * tree. The JSON mapper fills the protected fields directly. The Parcelable code writes the list,
 * four strings and the quantity in a fixed order and reads them back in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class BundledProductItem implements Parcelable
{
    /**
     * Nested items of this bundle item.
     */
    @JsonField(name = "bundled_product_items")
    protected ArrayList<BundledProductItem> bundledProductItems;

    /**
     * Id of the inventory list.
     */
    @JsonField(name = "inventory_id")
    protected String inventoryId;

    /**
     * Text displayed for the product bundle item.
     */
    @JsonField(name = "item_text")
    protected String itemText;

    /**
     * id of the included product
     */
    @JsonField(name = "product_id")
    protected String productId;

    /**
     * name of the included product
     */
    @JsonField(name = "product_name")
    protected String productName;

    /**
     * Quantity of the included product.
     */
    @JsonField(name = "quantity")
    protected double quantity;

    /**
     * This returns the stored list itself, not a copy, so changes made by a caller affect this
     * object.
     */
    public ArrayList<BundledProductItem> getBundledProductItems()
    {
        return this.bundledProductItems;
    }

    public String getInventoryId()
    {
        return this.inventoryId;
    }

    public String getItemText()
    {
        return this.itemText;
    }

    public String getProductId()
    {
        return this.productId;
    }

    public String getProductName()
    {
        return this.productName;
    }

    public double getQuantity()
    {
        return this.quantity;
    }

    // region Parcelable implementation

    protected BundledProductItem()
    {
    }

    protected BundledProductItem(Parcel in)
    {
        // A fresh list is always assigned here, so bundledProductItems is never null after
        // unparceling, even if the parcelled object held null.
        bundledProductItems = new ArrayList<>();
        // The class loader lets each nested item be recreated, which runs this constructor again
        // for every level of nesting.
        in.readList(bundledProductItems, BundledProductItem.class.getClassLoader());
        inventoryId = in.readString();
        itemText = in.readString();
        productId = in.readString();
        productName = in.readString();
        quantity = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order must match the Parcel constructor exactly: list, inventoryId, itemText,
        // productId, productName, then quantity. The four strings share one type, so swapping two
        // write lines would silently swap their values rather than fail.
        dest.writeList(bundledProductItems);
        dest.writeString(inventoryId);
        dest.writeString(itemText);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeDouble(quantity);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses this to unparcel items, including the nested items read back by readList.
     */
    public static final Parcelable.Creator<BundledProductItem> CREATOR = new Parcelable.Creator<BundledProductItem>()
    {
        @Override
        public BundledProductItem createFromParcel(Parcel in)
        {
            return new BundledProductItem(in);
        }

        @Override
        public BundledProductItem[] newArray(int size)
        {
            return new BundledProductItem[size];
        }
    };

    // endregion
}
