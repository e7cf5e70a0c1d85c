/*
 * Value object for one discount, filled from JSON by its mapper and carried across Android
 * components as a Parcel. It has only getters, so its public methods never change the four values
 * after parsing or unparcelling. The Parcel writer and the Parcel constructor share one fixed
 * order: amount, percentage, priceBookId, then type.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Pojo representation of a single Demandware discount.
 */
@SuppressWarnings("WeakerAccess")
@JsonObject
public class Discount implements Parcelable {

    // -- Properties ---------------------------------------------------------

    @JsonField(name = "amount")
    protected double amount;

    /**
     * Holds the value as parsed. The class neither derives it from amount nor checks its range.
     */
    @JsonField(name = "percentage")
    protected double percentage;

    @JsonField(name = "price_book_id")
    protected String priceBookId;

    @JsonField(name = "type")
    protected String type;

    // -- Constructor --------------------------------------------------------

    protected Discount() {

    }

    // -- Getters ------------------------------------------------------------

    public double getAmount() {
        return amount;
    }

    public double getPercentage() {
        return percentage;
    }

    public String getPriceBookId() {
        return priceBookId;
    }

    public String getType() {
        return type;
    }

    // -- Parcelable ---------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two doubles are written before the strings, matching the read order in the
        // constructor below.
        dest.writeDouble(this.amount);
        dest.writeDouble(this.percentage);
        dest.writeString(this.priceBookId);
        dest.writeString(this.type);
    }

    /**
     * Must read the same types in the same order as writeToParcel. Swapping the two readDouble
     * calls would silently exchange amount and percentage.
     */
    protected Discount(Parcel parcel) {
        this.amount = parcel.readDouble();
        this.percentage = parcel.readDouble();
        this.priceBookId = parcel.readString();
        this.type = parcel.readString();
    }

    /**
     * Android's Parcelable pattern finds this static CREATOR to rebuild a Discount from a Parcel
     * or to allocate an array of null slots.
     */
    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };

    @Override public int describeContents() { return 0; }
}
