/*
 * Describes the kinds a product belongs to as seven independent boolean flags, one per JSON key.
 * Nothing here prevents several flags from being true at once. The JSON mapper in the same package
 * sets the protected fields and reads the getters. Parcelling stores each flag as a single byte in
 * a fixed order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductType implements Parcelable {
    @JsonField(name = "bundle")
    protected boolean bundle;

    @JsonField(name = "item")
    protected boolean item;

    @JsonField(name = "master")
    protected boolean master;

    @JsonField(name = "option")
    protected boolean option;

    @JsonField(name = "set")
    protected boolean set;

    @JsonField(name = "variant")
    protected boolean variant;

    @JsonField(name = "variation_group")
    protected boolean variationGroup;

    /**
     * Empty constructor that the JSON mapper calls before setting flags; all seven flags start
     * false.
     */
    protected ProductType() {

    }

    public boolean getBundle() {
        return bundle;
    }

    public boolean getItem() {
        return item;
    }

    public boolean getMaster() {
        return master;
    }

    public boolean getOption() {
        return option;
    }

    public boolean getSet() {
        return set;
    }

    public boolean getVariant() {
        return variant;
    }

    public boolean getVariationGroup() {
        return variationGroup;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven bytes in a fixed order. The Parcel constructor reads them back in the same order,
        // so both lists must change together.
        dest.writeByte(this.bundle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.item ? (byte) 1 : (byte) 0);
        dest.writeByte(this.master ? (byte) 1 : (byte) 0);
        dest.writeByte(this.option ? (byte) 1 : (byte) 0);
        dest.writeByte(this.set ? (byte) 1 : (byte) 0);
        dest.writeByte(this.variant ? (byte) 1 : (byte) 0);
        dest.writeByte(this.variationGroup ? (byte) 1 : (byte) 0);
    }

    protected ProductType(Parcel in) {
        // Any non-zero byte reads as true, so only 0 gives false.
        this.bundle = in.readByte() != 0;
        this.item = in.readByte() != 0;
        this.master = in.readByte() != 0;
        this.option = in.readByte() != 0;
        this.set = in.readByte() != 0;
        this.variant = in.readByte() != 0;
        this.variationGroup = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild a ProductType from a Parcel, including when
     * ProductSearchHit reads its nested productType.
     */
    public static final Parcelable.Creator<ProductType> CREATOR = new Parcelable.Creator<ProductType>() {
        @Override
        public ProductType createFromParcel(Parcel source) {
            return new ProductType(source);
        }

        @Override
        public ProductType[] newArray(int size) {
            return new ProductType[size];
        }
    };
}
