/*
 * Holds a customer's payment instruments together with the count and total numbers. The mapper
 * fills it from JSON, and Parcel support carries its three fields in a fixed order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.CustomerPaymentInstrument;

import java.util.ArrayList;

@JsonObject
public class CustomerPaymentInstrumentResult implements Parcelable {

    @JsonField(name = "count")
    protected int count;
    /**
     * Has no getter; the mapper accesses this list directly.
     */
    @JsonField(name = "data")
    protected ArrayList<CustomerPaymentInstrument> data;
    @JsonField(name = "total")
    protected int total;

    /**
     * Called by the mapper in this package to create the instance it fills.
     */
    protected CustomerPaymentInstrumentResult() {
    }

    /**
     * Returns the count of the items in the data array
     */
    public int getCount() {
        return this.count;
    }

    /**
     * Returns the total number of payment instruments
     */
    public int getTotal() {
        return this.total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order count, data, total must match the Parcel constructor; a null list comes back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(data);
        dest.writeInt(this.total);
    }

    /**
     * Reads in writeToParcel's order; swapping the two int reads would exchange count and total.
     */
    protected CustomerPaymentInstrumentResult(Parcel in) {
        this.count = in.readInt();
        this.data = in.createTypedArrayList(CustomerPaymentInstrument.CREATOR);
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<CustomerPaymentInstrumentResult> CREATOR = new Parcelable.Creator<CustomerPaymentInstrumentResult>() {
        @Override
        public CustomerPaymentInstrumentResult createFromParcel(Parcel source) {
            return new CustomerPaymentInstrumentResult(source);
        }

        @Override
        public CustomerPaymentInstrumentResult[] newArray(int size) {
            return new CustomerPaymentInstrumentResult[size];
        }
    };
}
