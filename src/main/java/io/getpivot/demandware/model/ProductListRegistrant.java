package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A registrant of a product list. None of its JSON members is read or written, so it maps from and
 * to an empty object.
 */
@JsonObject
public class ProductListRegistrant implements Parcelable {

    protected ProductListRegistrant() {
    }

    protected ProductListRegistrant(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ProductListRegistrant> CREATOR = new Creator<ProductListRegistrant>() {
        @Override
        public ProductListRegistrant createFromParcel(Parcel source) {
            return new ProductListRegistrant(source);
        }

        @Override
        public ProductListRegistrant[] newArray(int size) {
            return new ProductListRegistrant[size];
        }
    };
}
