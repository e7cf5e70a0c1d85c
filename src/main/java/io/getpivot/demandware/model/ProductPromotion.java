package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A promotion that applies to a product. None of its JSON members is read or written, so it maps
 * from and to an empty object.
 */
@JsonObject
public class ProductPromotion implements Parcelable {

    protected ProductPromotion() {
    }

    protected ProductPromotion(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ProductPromotion> CREATOR = new Creator<ProductPromotion>() {
        @Override
        public ProductPromotion createFromParcel(Parcel source) {
            return new ProductPromotion(source);
        }

        @Override
        public ProductPromotion[] newArray(int size) {
            return new ProductPromotion[size];
        }
    };
}
