package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A link to the product of a product list item. None of its JSON members is read or written, so it
 * maps from and to an empty object.
 */
@JsonObject
public class ProductDetailsLink implements Parcelable {

    protected ProductDetailsLink() {
    }

    protected ProductDetailsLink(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ProductDetailsLink> CREATOR = new Creator<ProductDetailsLink>() {
        @Override
        public ProductDetailsLink createFromParcel(Parcel source) {
            return new ProductDetailsLink(source);
        }

        @Override
        public ProductDetailsLink[] newArray(int size) {
            return new ProductDetailsLink[size];
        }
    };
}
