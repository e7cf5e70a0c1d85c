/*
 * Card details for a customer payment request, turned into JSON by its LoganSquare mapper and
 * passed between Android components as a Parcelable. Setters return this so calls chain, and only
 * number has a getter. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, since a Parcel stores values by position with no names.
 */
package io.getpivot.demandware.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CustomerPaymentCardRequest implements Parcelable {

    @JsonField(name = "card_type")
    protected String cardType;
    @JsonField(name = "credit_card_expired")
    protected Boolean creditCardExpired;
    @JsonField(name = "credit_card_token")
    protected String creditCardToken;
    @JsonField(name = "expiration_month")
    protected Integer expirationMonth;
    @JsonField(name = "expiration_year")
    protected Integer expirationYear;
    @JsonField(name = "holder")
    protected String holder;
    @JsonField(name = "issue_number")
    protected String issueNumber;
    @JsonField(name = "number")
    protected String number;
    @JsonField(name = "valid_from_month")
    protected Integer validFromMonth;
    @JsonField(name = "valid_from_year")
    protected Integer validFromYear;

    /**
     * Creates the empty instance the JSON mapper fills in through the setters.
     */
    protected CustomerPaymentCardRequest() {}

    public CustomerPaymentCardRequest setCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

    public CustomerPaymentCardRequest setCreditCardExpired(Boolean creditCardExpired) {
        this.creditCardExpired = creditCardExpired;
        return this;
    }

    public CustomerPaymentCardRequest setCreditCardToken(String creditCardToken) {
        this.creditCardToken = creditCardToken;
        return this;
    }

    public CustomerPaymentCardRequest setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
        return this;
    }

    public CustomerPaymentCardRequest setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
        return this;
    }

    public CustomerPaymentCardRequest setHolder(String holder) {
        this.holder = holder;
        return this;
    }

    public CustomerPaymentCardRequest setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
        return this;
    }

    public CustomerPaymentCardRequest setNumber(String number) {
        this.number = number;
        return this;
    }

    public CustomerPaymentCardRequest setValidFromMonth(Integer validFromMonth) {
        this.validFromMonth = validFromMonth;
        return this;
    }

    public CustomerPaymentCardRequest setValidFromYear(Integer validFromYear) {
        this.validFromYear = validFromYear;
        return this;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardType);
        // writeValue is used for the boxed fields because it records a type tag and can therefore
        // carry null alongside real values.
        dest.writeValue(this.creditCardExpired);
        dest.writeString(this.creditCardToken);
        dest.writeValue(this.expirationMonth);
        dest.writeValue(this.expirationYear);
        dest.writeString(this.holder);
        dest.writeString(this.issueNumber);
        // This order is the Parcel layout: a new field must be added at the same position here and
        // in the Parcel constructor, or every later value is read into the wrong field.
        dest.writeString(this.number);
        dest.writeValue(this.validFromMonth);
        dest.writeValue(this.validFromYear);
    }

    protected CustomerPaymentCardRequest(Parcel in) {
        this.cardType = in.readString();
        // The cast matches what writeValue stored; a null written there reads back as null.
        this.creditCardExpired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.creditCardToken = in.readString();
        this.expirationMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expirationYear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.holder = in.readString();
        this.issueNumber = in.readString();
        this.number = in.readString();
        this.validFromMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.validFromYear = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel;
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<CustomerPaymentCardRequest> CREATOR = new Creator<CustomerPaymentCardRequest>() {
        @Override
        public CustomerPaymentCardRequest createFromParcel(Parcel source) {
            return new CustomerPaymentCardRequest(source);
        }

        @Override
        public CustomerPaymentCardRequest[] newArray(int size) {
            // Allocates an array of nulls of the given size, used when a Parcel holds an array of
            // these objects.
            return new CustomerPaymentCardRequest[size];
        }
    };
}
