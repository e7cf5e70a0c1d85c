package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * The bank account of a payment instrument. None of its JSON members is read or written, so it maps
 * from and to an empty object.
 */
@JsonObject
public class PaymentBankAccount implements Parcelable {

    protected PaymentBankAccount() {
    }

    protected PaymentBankAccount(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PaymentBankAccount> CREATOR = new Creator<PaymentBankAccount>() {
        @Override
        public PaymentBankAccount createFromParcel(Parcel source) {
            return new PaymentBankAccount(source);
        }

        @Override
        public PaymentBankAccount[] newArray(int size) {
            return new PaymentBankAccount[size];
        }
    };
}
