/*
 * Represents one entry of a product list: its id, priority, public flag, quantities, type and a
 * link to the product details. The LoganSquare mapper fills it from JSON, and `Parcelable` carries
 * it between Android components. The nested `ProductDetailsLink` is parcelled through its own
 * creator. The two setters return `this`, so calls can be chained.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListItem implements Parcelable {

    @JsonField(name = "id")
    protected String id;

    /**
     * These are wrapper types rather than primitives, so "not given" can be told apart from 0 or
     * false.
     */
    @JsonField(name = "priority")
    protected Integer priority;

    @JsonField(name = "product_details_link")
    protected ProductDetailsLink productDetailsLink;

    /**
     * There is no getter for this field; the mapper reads and writes it directly.
     */
    @JsonField(name = "public")
    protected Boolean isPublic;

    @JsonField(name = "purchased_quantity")
    protected Double purchasedQuantity;

    @JsonField(name = "quantity")
    protected Double quantity;

    @JsonField(name = "type")
    protected String type;

    protected ProductListItem()
    {
    }

    /**
     * Returns the same item so it can be chained, as in `setId(...).setProductDetailsLink(...)`.
     */
    public ProductListItem setId(String id)
    {
        this.id = id;
        return this;
    }

    public String getId()
    {
        return id;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public ProductDetailsLink getProductDetailsLink()
    {
        return productDetailsLink;
    }

    public Double getPurchasedQuantity()
    {
        return purchasedQuantity;
    }

    public Double getQuantity()
    {
        return quantity;
    }

    public String getType()
    {
        return type;
    }

    /**
     * These writes must stay in the same order as the reads in the `Parcel` constructor, since a
     * `Parcel` is read purely by position.
     */
    @Override
    public void writeToParcel(Parcel dest, final int flags)
    {
        dest.writeString(id);
        // `writeValue` stores a type tag and accepts null, which primitive writers such as
        // `writeInt` cannot. `readValue` then returns the null or the boxed value.
        dest.writeValue(priority);
        // A null link is written as a null entry, and `readParcelable` returns null for it.
        dest.writeParcelable(productDetailsLink, 0);
        dest.writeValue(isPublic);
        dest.writeValue(purchasedQuantity);
        dest.writeValue(quantity);
        dest.writeString(type);
    }

    protected ProductListItem(Parcel in)
    {
        id = in.readString();
        priority = (Integer) in.readValue(Integer.class.getClassLoader());
        // The class loader of `ProductDetailsLink` is passed so `readParcelable` can locate that
        // class and its creator.
        productDetailsLink = (ProductDetailsLink) in.readParcelable(ProductDetailsLink.class.getClassLoader());
        isPublic = (Boolean) in.readValue(Boolean.class.getClassLoader());
        purchasedQuantity = (Double) in.readValue(Double.class.getClassLoader());
        quantity = (Double) in.readValue(Double.class.getClassLoader());
        type = in.readString();
    }

    public static final Parcelable.Creator<ProductListItem> CREATOR = new Parcelable.Creator<ProductListItem>() {

        @Override public ProductListItem createFromParcel(Parcel source) {
            return new ProductListItem(source);
        }

        @Override public ProductListItem[] newArray(int size) {
            return new ProductListItem[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The mapper uses this setter for the parsed nested link; it returns `this` for chaining.
     */
    public ProductListItem setProductDetailsLink(ProductDetailsLink productDetailsLink)
    {
        this.productDetailsLink = productDetailsLink;
        return this;
    }

}
