/*
 * Adds an amount and an etag to a payment instrument and writes both to the Parcel form after the
 * inherited fields. Equality depends only on paymentInstrumentId.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class OrderPaymentInstrument extends PaymentInstrument {

    @JsonField (name = "amount")
    protected Double amount;

    @JsonField (name = "etag")
    protected String etag;

    /**
     * Public, unlike the constructors of the other models here, so code in any package can create
     * an empty instance.
     */
    public OrderPaymentInstrument() {
    }

    @Override
    public String getBankRoutingNumber() {
        return bankRoutingNumber;
    }

    @Override
    public String getMaskedGiftCertificateCode() {
        return maskedGiftCertificateCode;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal when they have exactly the same class and their
        // paymentInstrumentId values are equal or both null. Amount, etag and the other fields are
        // not compared, and the getClass check rules out equality with a subclass instance.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OrderPaymentInstrument that = (OrderPaymentInstrument) o;

        return !(paymentInstrumentId != null ?
                !paymentInstrumentId.equals(that.paymentInstrumentId) : that.paymentInstrumentId != null);

    }

    @Override
    public PaymentBankAccount getPaymentBankAccount() {
        return paymentBankAccount;
    }

    @Override
    public PaymentCard getPaymentCard() {
        return paymentCard;
    }

    @Override
    public String getPaymentInstrumentId() {
        return paymentInstrumentId;
    }

    @Override
    public int hashCode() {
        // Uses only paymentInstrumentId, matching equals, so equal instances share a hash; a null
        // id hashes to 0.
        return (paymentInstrumentId != null ? paymentInstrumentId.hashCode() : 0);
    }

    @Override
    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public Double getAmount() {
        return amount;
    }

    public String getEtag() {
        return etag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited fields are written first, and super(in) in the Parcel constructor reads
        // them first, so amount and etag must stay after them in both places. writeValue keeps a
        // null amount as null rather than zero.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.amount);
        dest.writeString(this.etag);
    }

    protected OrderPaymentInstrument(Parcel in) {
        super(in);
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.etag = in.readString();
    }

    public static final Parcelable.Creator<OrderPaymentInstrument> CREATOR =
            new Parcelable.Creator<OrderPaymentInstrument>() {
                @Override
                public OrderPaymentInstrument createFromParcel(Parcel source) {
                    return new OrderPaymentInstrument(source);
                }

                @Override
                public OrderPaymentInstrument[] newArray(int size) {
                    return new OrderPaymentInstrument[size];
                }
            };

}
