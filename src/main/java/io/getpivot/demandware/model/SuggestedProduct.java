/*
 * Holds one suggested product's fields. The JSON mapper fills the fields directly and other code
 * reads them through getters. It is also Parcelable, so it can be passed through Android Parcels,
 * and writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Basic product information
 */
@JsonObject
public class SuggestedProduct implements Parcelable
{
    /**
     * servers suggested product currency code
     */
    @JsonField(name = "currency")
    protected String currency;

    /**
     * server suggested product image
     */
    @JsonField(name = "image")
    protected Image image;

    /**
     * server suggested product link
     */
    @JsonField(name = "link")
    protected String link;

    /**
     * servers suggested product price
     */
    @JsonField(name = "price")
    protected double price;

    /**
     * server suggested product product id
     */
    @JsonField(name = "product_id")
    protected String productId;

    /**
     * server suggested product product name
     */
    @JsonField(name = "product_name")
    protected String productName;


    /**
     * Used by the JSON mapper to create an empty instance before it assigns fields one by one.
     */
    protected SuggestedProduct()
    {
        // default constructor
    }

    public String getCurrency()
    {
        return currency;
    }

    public Image getImage()
    {
        return image;
    }

    public String getLink()
    {
        return link;
    }

    public double getPrice()
    {
        return price;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getProductName()
    {
        return productName;
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order (currency, image, link, price, productId, productName) must match the
        // read order in the Parcel constructor exactly. Changing one side without the other shifts
        // every later value.
        dest.writeString(this.currency);
        // writeParcelable records the class name and allows null, so a missing image comes back as
        // null.
        dest.writeParcelable(this.image, 0);
        dest.writeString(this.link);
        dest.writeDouble(this.price);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
    }

    protected SuggestedProduct(Parcel in)
    {
        this.currency = in.readString();
        // Image's class loader is passed so that the framework can find Image's CREATOR when it
        // rebuilds the nested object.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.link = in.readString();
        this.price = in.readDouble();
        this.productId = in.readString();
        this.productName = in.readString();
    }

    /**
     * The Parcelable contract requires this field. createFromParcel delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<SuggestedProduct> CREATOR = new Creator<SuggestedProduct>()
    {
        public SuggestedProduct createFromParcel(Parcel source)
        {
            return new SuggestedProduct(source);
        }

        public SuggestedProduct[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null.
            return new SuggestedProduct[size];
        }
    };


}
