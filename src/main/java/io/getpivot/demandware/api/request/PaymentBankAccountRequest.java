package io.getpivot.demandware.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * The bank account part of a payment instrument request. None of its JSON members is read or
 * written, so it maps from and to an empty object.
 */
@JsonObject
public class PaymentBankAccountRequest implements Parcelable {

    protected PaymentBankAccountRequest() {
    }

    protected PaymentBankAccountRequest(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PaymentBankAccountRequest> CREATOR = new Creator<PaymentBankAccountRequest>() {
        @Override
        public PaymentBankAccountRequest createFromParcel(Parcel source) {
            return new PaymentBankAccountRequest(source);
        }

        @Override
        public PaymentBankAccountRequest[] newArray(int size) {
            return new PaymentBankAccountRequest[size];
        }
    };
}
