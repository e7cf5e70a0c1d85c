/*
 * Holds one page of promotions with count and total, filled from the JSON key data by its mapper,
 * and passed between Android components as a Parcelable.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Promotion;

import java.util.ArrayList;

@JsonObject
public class PromotionResult implements Parcelable {
    /**
     * Used by the mapper. Fields remain at 0 and null until set.
     */
    protected PromotionResult(){}

    @JsonField(name="count")
    protected int count;

    @JsonField(name="data")
    protected ArrayList<Promotion> promotions;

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
        dest.writeTypedList(promotions);
        dest.writeInt(this.total);
    }

    protected PromotionResult(Parcel in) {
        this.count = in.readInt();
        // Returns null if a null list was written, and otherwise builds each element through
        // Promotion.CREATOR.
        promotions = in.createTypedArrayList(Promotion.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<PromotionResult> CREATOR = new Parcelable.Creator<PromotionResult>() {
        @Override
        public PromotionResult createFromParcel(Parcel source) {
            return new PromotionResult(source);
        }

        @Override
        public PromotionResult[] newArray(int size) {
            return new PromotionResult[size];
        }
    };
}
