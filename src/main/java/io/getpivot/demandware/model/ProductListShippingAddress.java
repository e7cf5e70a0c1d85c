package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * The shipping address of a product list. None of its JSON members is read or written, so it maps
 * from and to an empty object.
 */
@JsonObject
public class ProductListShippingAddress implements Parcelable {

    protected ProductListShippingAddress() {
    }

    protected ProductListShippingAddress(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ProductListShippingAddress> CREATOR = new Creator<ProductListShippingAddress>() {
        @Override
        public ProductListShippingAddress createFromParcel(Parcel source) {
            return new ProductListShippingAddress(source);
        }

        @Override
        public ProductListShippingAddress[] newArray(int size) {
            return new ProductListShippingAddress[size];
        }
    };
}
