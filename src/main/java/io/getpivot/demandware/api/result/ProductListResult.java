/*
 * Holds one page of product list links, given as count, data and total. It is filled from JSON by
 * its mapper in the same package and can be passed between Android components as a Parcelable.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ProductListLink;

import java.util.ArrayList;

@JsonObject
public class ProductListResult implements Parcelable {
    /**
     * Used by the mapper. Fields stay at 0 and null until parsing sets them.
     */
    protected ProductListResult(){}

    @JsonField(name="count")
    protected int count;

    @JsonField(name="data")
    protected ArrayList<ProductListLink> links;

    @JsonField(name="total")
    protected int total;

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(links);
        dest.writeInt(this.total);
    }

    protected ProductListResult(Parcel in) {
        this.count = in.readInt();
        // A null list written with writeTypedList comes back as null here, not as an empty list.
        links = in.createTypedArrayList(ProductListLink.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<ProductListResult> CREATOR = new Parcelable.Creator<ProductListResult>() {
        @Override
        public ProductListResult createFromParcel(Parcel source) {
            return new ProductListResult(source);
        }

        @Override
        public ProductListResult[] newArray(int size) {
            return new ProductListResult[size];
        }
    };
}
