/*
 * Subclass of PaymentInstrument that adds no state of its own and gives the customer-side
 * instrument a separate type for JSON and Parcel handling. Its Parcel writer and Parcel
 * constructor both defer entirely to the superclass, so the parcel uses the superclass's field
 * order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Pojo representation for a Demandware customer payment instrument.
 */
@JsonObject
public class CustomerPaymentInstrument extends PaymentInstrument {

    // -- Constructor --------------------------------------------------------

    public CustomerPaymentInstrument() {

    }

    // -- Parcelable ---------------------------------------------------------

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written after the superclass data, so the Parcel layout is exactly the
        // parent's.
        super.writeToParcel(dest, flags);
    }

    protected CustomerPaymentInstrument(Parcel parcel) {
        // Reads the parcel with the parent's logic, matching the single super call in
        // writeToParcel.
        super(parcel);
    }

    /**
     * Rebuilds through the Parcel constructor so the result has this subclass's type rather than
     * the parent's.
     */
    public static final Parcelable.Creator<CustomerPaymentInstrument> CREATOR =
            new Parcelable.Creator<CustomerPaymentInstrument>() {
        public CustomerPaymentInstrument createFromParcel(Parcel source) {
            return new CustomerPaymentInstrument(source);
        }

        public CustomerPaymentInstrument[] newArray(int size) {
            return new CustomerPaymentInstrument[size];
        }
    };
}
