/*
 * Holds one page of products with its count and total, filled from JSON under the key data, and
 * can be sent through an Android Parcel.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Product;

import java.util.ArrayList;

@JsonObject
public class ProductResult implements Parcelable {
    /**
     * Used by the mapper and by subclasses. Every field starts at 0 or null.
     */
    protected ProductResult(){}

    @JsonField(name="count")
    protected int count;

    @JsonField(name="data")
    protected ArrayList<Product> products;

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
        dest.writeTypedList(products);
        dest.writeInt(this.total);
    }

    protected ProductResult(Parcel in) {
        this.count = in.readInt();
        // Gives null when a null list was written, and otherwise a new ArrayList built through
        // Product.CREATOR.
        products = in.createTypedArrayList(Product.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<ProductResult> CREATOR = new Parcelable.Creator<ProductResult>() {
        @Override
        public ProductResult createFromParcel(Parcel source) {
            return new ProductResult(source);
        }

        @Override
        public ProductResult[] newArray(int size) {
            return new ProductResult[size];
        }
    };
}
