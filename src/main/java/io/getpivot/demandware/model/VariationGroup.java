/*
 * Data holder for one variation group: a link, an orderable flag, a price, a product id and a map
 * of variation values. Its generated mapper fills it from JSON through the protected fields. It
 * implements Android Parcelable, so writeToParcel and the Parcel constructor must keep the five
 * fields in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.HashMap;

@JsonObject
public class VariationGroup implements Parcelable {

    @JsonField(name = "link")
    protected String link;

    @JsonField(name = "orderable")
    protected boolean orderable;

    @JsonField(name = "price")
    protected double price;

    @JsonField(name = "product_id")
    protected String productId;

    @JsonField(name = "variation_values")
    protected HashMap<String, String> variationValues;

    public String getLink() {
        return link;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public HashMap<String, String> getVariationValues() {
        return variationValues;
    }

    public boolean isOrderable() {
        return orderable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        // Stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (this.orderable ? 1 : 0));
        dest.writeDouble(this.price);
        dest.writeString(this.productId);
        // The map is written through Java serialization, which HashMap supports, and the
        // constructor reads it back with readSerializable.
        dest.writeSerializable(this.variationValues);
    }

    protected VariationGroup() {
    }

    protected VariationGroup(Parcel in) {
        this.link = in.readString();
        this.orderable = in.readByte() != 0;
        this.price = in.readDouble();
        this.productId = in.readString();
        // Unchecked cast that relies on the parcel holding the HashMap written by writeToParcel,
        // or null.
        this.variationValues = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<VariationGroup> CREATOR = new Parcelable.Creator<VariationGroup>() {
        @Override
        public VariationGroup createFromParcel(Parcel source) {
            return new VariationGroup(source);
        }

        @Override
        public VariationGroup[] newArray(int size) {
            return new VariationGroup[size];
        }
    };
}
