/*
 * Holds one product variation: a link, an id, a price that can be null, an orderable flag and a
 * map from attribute to chosen value. The JSON mapper fills the fields directly. It is Parcelable,
 * and the read order in the Parcel constructor must match the write order in writeToParcel.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.HashMap;

/**
 * product variation
 */
@JsonObject
public class Variant implements Parcelable
{
    /**
     * variant link
     */
    @JsonField(name = "link")
    protected String link;

    /**
     * variant price
     */
    @JsonField(name = "price")
    protected Double price;

    /**
     * variant product id
     */
    @JsonField(name = "product_id")
    protected String productId;

    /**
     * variation values for the variant based on appropriate attributes
     */
    @JsonField(name = "variation_values")
    protected HashMap<String, String> variationValues;

    /**
     * variant orderable
     */
    @JsonField(name = "orderable")
    protected boolean orderable;


    /**
     * Lets the JSON mapper create an empty instance. orderable starts false and every reference
     * field starts null.
     */
    protected Variant()
    {
        // default constructor
    }

    public String getLink()
    {
        return link;
    }

    /**
     * Returns the boxed value, so callers must expect null when the JSON price was null or absent.
     */
    public Double getPrice()
    {
        return price;
    }

    public String getProductId()
    {
        return productId;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap<String, String> getVariationValues()
    {
        return variationValues;
    }

    public boolean getOrderable() {
        return orderable;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.link);
        // The boolean is stored as a single byte, 1 or 0, and read back by testing for non-zero.
        dest.writeByte(this.orderable ? (byte) 1 : (byte) 0);
        // writeValue stores a type tag, so a null price survives the Parcel and comes back as
        // null.
        dest.writeValue(this.price);
        dest.writeString(this.productId);
        // The map goes through Java serialization. The parcel order here is link, orderable,
        // price, productId, variationValues, which differs from the field declaration order, and
        // the constructor follows this parcel order.
        dest.writeSerializable(this.variationValues);
    }

    protected Variant(Parcel in)
    {
        this.link = in.readString();
        this.orderable = in.readByte() != 0;
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.productId = in.readString();
        // The cast is unchecked. It relies on writeToParcel having written a HashMap<String,
        // String> at this position.
        this.variationValues = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<Variant> CREATOR = new Creator<Variant>()
    {
        public Variant createFromParcel(Parcel source)
        {
            return new Variant(source);
        }

        public Variant[] newArray(int size)
        {
            return new Variant[size];
        }
    };


}
