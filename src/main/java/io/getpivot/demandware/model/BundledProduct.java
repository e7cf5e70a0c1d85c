/*
 * Holds one entry of a product bundle: the referenced product and its quantity. The JSON mapper
 * assigns the protected fields directly. The Parcelable code writes both fields into a Parcel in a
 * fixed order and reads them back in that same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BundledProduct implements Parcelable
{
    /**
     * The product referenced by this bundle item.
     */
    @JsonField(name = "product")
    protected Product product;

    /**
     * The quantity of the referenced product.
     */
    @JsonField(name = "quantity")
    protected double quantity;

    public Product getProduct()
    {
        return this.product;
    }

    public double getQuantity()
    {
        return this.quantity;
    }

    // region Parcelable implementation

    protected BundledProduct()
    {
    }

    /**
     * The fields are read in the order writeToParcel wrote them, product first and then quantity.
     * Changing the order in only one of the two methods would misread the data. Product's class
     * loader is needed to recreate the nested Parcelable.
     */
    protected BundledProduct(Parcel in)
    {
        product = in.readParcelable(Product.class.getClassLoader());
        quantity = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // product may be null; in that case writeParcelable records a null marker, and
        // readParcelable returns null for it.
        dest.writeParcelable(product, flags);
        dest.writeDouble(quantity);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses this when unparceling; it simply delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<BundledProduct> CREATOR = new Parcelable.Creator<BundledProduct>()
    {
        @Override
        public BundledProduct createFromParcel(Parcel in)
        {
            return new BundledProduct(in);
        }

        @Override
        public BundledProduct[] newArray(int size)
        {
            return new BundledProduct[size];
        }
    };

    // endregion
}
