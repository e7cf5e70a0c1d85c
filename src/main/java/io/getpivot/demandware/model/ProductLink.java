package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A link from a product to a related product. None of its JSON members is read or written, so it
 * maps from and to an empty object.
 */
@JsonObject
public class ProductLink implements Parcelable {

    protected ProductLink() {
    }

    protected ProductLink(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ProductLink> CREATOR = new Creator<ProductLink>() {
        @Override
        public ProductLink createFromParcel(Parcel source) {
            return new ProductLink(source);
        }

        @Override
        public ProductLink[] newArray(int size) {
            return new ProductLink[size];
        }
    };
}
