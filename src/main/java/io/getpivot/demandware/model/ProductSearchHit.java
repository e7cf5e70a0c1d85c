/*
 * Holds one product entry of a search result: price and naming data, a nested image and product
 * type, per-key price strings, and variation attributes. The paired JSON mapper in the same
 * package sets the protected fields directly and reads them back through the getters and the
 * variationAttributes field. The Parcelable methods copy the same fields through an Android
 * Parcel, and the Parcel constructor rebuilds them.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

@JsonObject
public class ProductSearchHit implements Parcelable {
    @JsonField(name = "currency")
    protected String currency;

    @JsonField(name = "image")
    protected Image image;

    @JsonField(name = "link")
    protected String link;

    @JsonField(name = "orderable")
    protected boolean orderable;

    @JsonField(name = "price")
    protected double price;

    @JsonField(name = "price_max")
    protected double priceMax;

    /**
     * The concrete HashMap type is Serializable, which writeToParcel relies on when it stores the
     * map with writeSerializable.
     */
    @JsonField(name = "prices")
    protected HashMap<String, String> prices;

    @JsonField(name = "product_id")
    protected String productId;

    @JsonField(name = "product_name")
    protected String productName;

    @JsonField(name = "product_type")
    protected ProductType productType;

    @JsonField(name = "variation_attributes")
    protected ArrayList<VariationAttribute> variationAttributes;

    /**
     * Empty constructor that the JSON mapper calls before it fills the fields. Because it is
     * protected, code outside the package can only reach it from a subclass.
     */
    protected ProductSearchHit() {

    }

    public String getCurrency() {
        return currency;
    }

    public Image getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceMax() {
        return priceMax;
    }

    public HashMap<String, String> getPrices() {
        return prices;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public ProductType getProductType() {
        return productType;
    }

    public boolean getOrderable() {
        return orderable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same eleven
        // values in exactly this sequence, so adding or reordering a field means changing both
        // methods.
        dest.writeString(this.currency);
        dest.writeParcelable(this.image, 0);
        dest.writeString(this.link);
        // orderable travels as one byte, 1 for true and 0 for false, and the constructor decodes
        // it with a != 0 test.
        dest.writeByte(orderable ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.price);
        dest.writeDouble(this.priceMax);
        // The map goes through Java serialization and is restored by the unchecked cast in the
        // constructor. A null map is written and read back as null.
        dest.writeSerializable(this.prices);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeParcelable(this.productType, 0);
        // writeTypedList records the list length, or -1 for a null list, and createTypedArrayList
        // uses that length to rebuild the list, null included.
        dest.writeTypedList(this.variationAttributes);
    }

    protected ProductSearchHit(Parcel in) {
        this.currency = in.readString();
        // The class loaders are passed so the nested Parcelable types can be resolved while
        // unparcelling.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.link = in.readString();
        this.orderable = in.readByte() != 0;
        this.price = in.readDouble();
        this.priceMax = in.readDouble();
        this.prices = (HashMap<String, String>) in.readSerializable();
        this.productId = in.readString();
        this.productName = in.readString();
        this.productType = in.readParcelable(ProductType.class.getClassLoader());
        this.variationAttributes = in.createTypedArrayList(VariationAttribute.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<ProductSearchHit> CREATOR = new Parcelable.Creator<ProductSearchHit>() {
        @Override
        public ProductSearchHit createFromParcel(Parcel source) {
            return new ProductSearchHit(source);
        }

        @Override
        public ProductSearchHit[] newArray(int size) {
            return new ProductSearchHit[size];
        }
    };
}
