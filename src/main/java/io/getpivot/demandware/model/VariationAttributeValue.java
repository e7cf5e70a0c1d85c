/*
 * Plain data holder for one variation attribute value. Its generated mapper fills it from JSON by
 * setting the protected fields, which it can reach because both are in the same package. It also
 * implements Android Parcelable: writeToParcel and the Parcel constructor must handle the six
 * fields in the same order, and CREATOR rebuilds instances from that stream. equals and hashCode
 * both use all six fields.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class VariationAttributeValue implements Parcelable {

    @JsonField(name = "description")
    protected String description;

    @JsonField(name = "image")
    protected Image image;

    @JsonField(name = "image_swatch")
    protected Image imageSwatch;

    @JsonField(name = "name")
    protected String name;

    @JsonField(name = "orderable")
    protected boolean orderable;

    @JsonField(name = "value")
    protected String value;

    public String getDescription() {
        return description;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Compares all six fields, treats two nulls as equal and leaves the image comparison to
     * Image.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance is never equal to a plain one even
        // when every field matches.
        if (o == null || VariationAttributeValue.class != o.getClass()) return false;

        VariationAttributeValue that = (VariationAttributeValue) o;

        if (orderable != that.orderable) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (image != null ? !image.equals(that.image) : that.image != null) return false;
        if (imageSwatch != null ? !imageSwatch.equals(that.imageSwatch) : that.imageSwatch != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;

    }

    public Image getImageSwatch() {
        return imageSwatch;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with the usual 31 multiplier, counting null
        // as 0 and orderable as 1 or 0, so equal objects give equal hashes.
        int result = description != null ? description.hashCode() : 0;
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (imageSwatch != null ? imageSwatch.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (orderable ? 1 : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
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
        dest.writeString(this.description);
        dest.writeParcelable(this.image, flags);
        dest.writeParcelable(this.imageSwatch, flags);
        dest.writeString(this.name);
        // Stored as byte 1 or 0; the Parcel constructor reads any nonzero byte back as true.
        dest.writeByte(orderable ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
    }

    /**
     * Used by the JSON mapper, which then assigns the fields one by one.
     */
    protected VariationAttributeValue() {
    }

    protected VariationAttributeValue(Parcel in) {
        this.description = in.readString();
        // Image's class loader lets the parcel find the Image class when it rebuilds the nested
        // object.
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.imageSwatch = in.readParcelable(Image.class.getClassLoader());
        this.name = in.readString();
        this.orderable = in.readByte() != 0;
        this.value = in.readString();
    }

    public static final Parcelable.Creator<VariationAttributeValue> CREATOR = new Parcelable.Creator<VariationAttributeValue>() {
        @Override
        public VariationAttributeValue createFromParcel(Parcel source) {
            return new VariationAttributeValue(source);
        }

        @Override
        public VariationAttributeValue[] newArray(int size) {
            return new VariationAttributeValue[size];
        }
    };
}
