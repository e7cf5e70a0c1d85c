/*
 * Holds one payment instrument, made of optional strings plus a nested bank account and card, and
 * moves it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the six fields in the same order, because a Parcel is read back strictly in
 * sequence. The JSON mapper in the same package fills the protected fields directly and calls the
 * public no-argument constructor. The payment method ID is the only field that has a setter.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PaymentInstrument implements Parcelable {
    /**
     * The bank routing number.
     */
    @JsonField(name = "bank_routing_number")
    protected String bankRoutingNumber;

    /**
     * The masked gift certificate code.
     */
    @JsonField(name = "masked_gift_certificate_code")
    protected String maskedGiftCertificateCode;

    /**
     * The payment bank account.
     */
    @JsonField(name = "payment_bank_account")
    protected PaymentBankAccount paymentBankAccount;

    /**
     * The payment card.
     */
    @JsonField(name = "payment_card")
    protected PaymentCard paymentCard;

    /**
     * The payment instrument ID.
     */
    @JsonField(name = "payment_instrument_id")
    protected String paymentInstrumentId;

    /**
     * The payment method ID.
     */
    @JsonField(name = "payment_method_id")
    protected String paymentMethodId;

    /**
     * Leaves every field null; the JSON mapper creates instances through this constructor before
     * filling them.
     */
    public PaymentInstrument() {}

    /**
     * The bank routing number.
     */
    public String getBankRoutingNumber() {
        return bankRoutingNumber;
    }

    /**
     * The masked gift certificate code.
     */
    public String getMaskedGiftCertificateCode() {
        return maskedGiftCertificateCode;
    }

    /**
     * The payment bank account.
     */
    public PaymentBankAccount getPaymentBankAccount() {
        return paymentBankAccount;
    }

    /**
     * The payment card.
     */
    public PaymentCard getPaymentCard() {
        return paymentCard;
    }

    /**
     * The payment instrument ID.
     */
    public String getPaymentInstrumentId() {
        return paymentInstrumentId;
    }

    /**
     * The payment method ID.
     */
    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    /**
     * The payment method ID.
     */
    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The write order here must match the read order in the Parcel constructor. Swapping two
        // string fields would silently swap their values.
        dest.writeString(bankRoutingNumber);
        dest.writeString(maskedGiftCertificateCode);
        // writeParcelable records the object's class along with its data, and a null value is
        // written as null and read back as null.
        dest.writeParcelable(paymentBankAccount, flag);
        dest.writeParcelable(paymentCard, flag);
        dest.writeString(paymentInstrumentId);
        dest.writeString(paymentMethodId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This reads in exactly the order writeToParcel wrote, so adding a field means changing both
     * methods together.
     */
    protected PaymentInstrument(Parcel source) {
        bankRoutingNumber = source.readString();
        maskedGiftCertificateCode = source.readString();
        // The class loader is needed to resolve the class name that writeParcelable stored.
        paymentBankAccount = source.readParcelable(PaymentBankAccount.class.getClassLoader());
        paymentCard = source.readParcelable(PaymentCard.class.getClassLoader());
        paymentInstrumentId = source.readString();
        paymentMethodId = source.readString();
    }

    /**
     * Android finds this static field by its name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PaymentInstrument> CREATOR = new Parcelable.Creator<PaymentInstrument>() {
        @Override
        public PaymentInstrument createFromParcel(Parcel source) {
            return new PaymentInstrument(source);
        }

        @Override
        public PaymentInstrument[] newArray(int size) {
            return new PaymentInstrument[size];
        }
    };
}
