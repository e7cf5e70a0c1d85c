/*
 * Holds a payment card's details and carries them as JSON, through PaymentCard$$JsonObjectMapper,
 * and as an Android Parcel. Month and year values are nullable Integers and the expired flag is a
 * primitive boolean, which shapes how both the JSON and Parcel forms handle missing values.
 * writeToParcel and the Parcel constructor must move the eleven fields in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@SuppressWarnings("unused")
@JsonObject
public class PaymentCard implements Parcelable {

    @JsonField (name = "card_type")
    protected String cardType;

    /**
     * A primitive, so it defaults to false and can never be null.
     */
    @JsonField (name = "credit_card_expired")
    protected boolean creditCardExpired;

    @JsonField (name = "credit_card_token")
    protected String creditCardToken;

    /**
     * Integer rather than int, so a month that was never set stays null instead of 0.
     */
    @JsonField (name = "expiration_month")
    protected Integer expirationMonth;

    @JsonField (name = "expiration_year")
    protected Integer expirationYear;

    @JsonField (name = "holder")
    protected String holder;

    @JsonField (name = "issue_number")
    protected String issueNumber;

    @JsonField (name = "masked_number")
    protected String maskedNumber;

    @JsonField (name = "number_last_digits")
    protected String numberLastDigits;

    @JsonField (name = "valid_from_month")
    protected Integer validFromMonth;

    @JsonField (name = "valid_from_year")
    protected Integer validFromYear;

    /**
     * Protected, so code outside the package and its subclasses gets a card only from JSON or from
     * a Parcel.
     */
    protected PaymentCard() {
    }

    public PaymentCard setCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be part of a setter chain.
     */
    public void setCreditCardToken(String creditCardToken) {
        this.creditCardToken = creditCardToken;
    }

    public PaymentCard setHolder(String holder) {
        this.holder = holder;
        return this;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreditCardToken() {
        return creditCardToken;
    }

    public Integer getExpirationMonth() {
        return expirationMonth;
    }

    public Integer getExpirationYear() {
        return expirationYear;
    }

    public String getHolder() {
        return holder;
    }

    public String getIssueNumber() {
        return issueNumber;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public String getNumberLastDigits() {
        return numberLastDigits;
    }

    public Integer getValidFromMonth() {
        return validFromMonth;
    }

    public Integer getValidFromYear() {
        return validFromYear;
    }

    public boolean isCreditCardExpired() {
        return creditCardExpired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardType);
        // The flag is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.creditCardExpired ? (byte) 1 : (byte) 0);
        dest.writeString(this.creditCardToken);
        // writeValue stores a type tag with the value, so a null Integer is written and read back
        // as null, which a plain int write could not do.
        dest.writeValue(this.expirationMonth);
        dest.writeValue(this.expirationYear);
        dest.writeString(this.holder);
        dest.writeString(this.issueNumber);
        dest.writeString(this.maskedNumber);
        dest.writeString(this.numberLastDigits);
        dest.writeValue(this.validFromMonth);
        dest.writeValue(this.validFromYear);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later value into the wrong field or make the Integer casts fail.
     */
    protected PaymentCard(Parcel in) {
        this.cardType = in.readString();
        this.creditCardExpired = in.readByte() != 0;
        this.creditCardToken = in.readString();
        // readValue is given Integer's class loader to resolve the stored type, and the cast
        // yields null when null was written.
        this.expirationMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expirationYear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.holder = in.readString();
        this.issueNumber = in.readString();
        this.maskedNumber = in.readString();
        this.numberLastDigits = in.readString();
        this.validFromMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.validFromYear = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Must stay public, static and named CREATOR for Android to rebuild a PaymentCard from a
     * Parcel.
     */
    public static final Parcelable.Creator<PaymentCard> CREATOR =
            new Parcelable.Creator<PaymentCard>() {
                @Override
                public PaymentCard createFromParcel(Parcel source) {
                    return new PaymentCard(source);
                }

                @Override
                public PaymentCard[] newArray(int size) {
                    return new PaymentCard[size];
                }
            };

    public PaymentCard setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
        return this;
    }

    public PaymentCard setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
        return this;
    }

    public PaymentCard setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
        return this;
    }
}
