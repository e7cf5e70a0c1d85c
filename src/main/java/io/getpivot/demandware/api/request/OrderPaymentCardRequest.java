/*
 * Holds the card details of an order payment request as nullable properties. LoganSquare maps them
 * to JSON by the snake_case names in the JsonField annotations, and Android can pass them between
 * components as a Parcelable. Setters return this so calls can be chained. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, because a Parcel is read back
 * strictly in sequence.
 */
package io.getpivot.demandware.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * JsonObject ties this class to the mapper in the same package, which fills the fields through the
 * setters and reads them back through the getters.
 */
@JsonObject
public class OrderPaymentCardRequest implements Parcelable {

    /**
     * Every field is a String or a boxed type, so an absent key or a JSON null stays null and is
     * later omitted when written.
     */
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
    @JsonField(name = "security_code")
    protected String securityCode;
    @JsonField(name = "valid_from_month")
    protected Integer validFromMonth;
    @JsonField(name = "valid_from_year")
    protected Integer validFromYear;

    /**
     * Being protected, it limits direct construction to this package and subclasses. The JSON
     * mapper uses it when parsing, and CREATOR uses the Parcel overload below.
     */
    protected OrderPaymentCardRequest() {
    }

    /**
     * Returns this so calls chain, as in setCardType(type).setHolder(name). The other setters
     * follow the same pattern.
     */
    public OrderPaymentCardRequest setCardType(String cardType) {
        this.cardType = cardType;
        return this;
    }

    public OrderPaymentCardRequest setCreditCardToken(String creditCardToken) {
        this.creditCardToken = creditCardToken;
        return this;
    }

    public OrderPaymentCardRequest setHolder(String holder) {
        this.holder = holder;
        return this;
    }

    public String getCardType() {
        return cardType;
    }

    public Boolean getCreditCardExpired() {
        return creditCardExpired;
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

    public String getNumber() {
        return number;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public Integer getValidFromMonth() {
        return validFromMonth;
    }

    public Integer getValidFromYear() {
        return validFromYear;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString. The Boolean and Integer fields use writeValue, which stores a
        // type tag before the value and so can carry null as well.
        dest.writeString(this.cardType);
        dest.writeValue(this.creditCardExpired);
        dest.writeString(this.creditCardToken);
        dest.writeValue(this.expirationMonth);
        dest.writeValue(this.expirationYear);
        dest.writeString(this.holder);
        dest.writeString(this.issueNumber);
        dest.writeString(this.number);
        dest.writeString(this.securityCode);
        dest.writeValue(this.validFromMonth);
        dest.writeValue(this.validFromYear);
    }

    /**
     * The order matters: card type, expired flag, token, expiry month and year, holder, issue
     * number, number, security code, then valid-from month and year. Adding, removing or moving a
     * field in only one of this constructor and writeToParcel shifts every later read onto the
     * wrong value.
     */
    protected OrderPaymentCardRequest(Parcel in) {
        this.cardType = in.readString();
        // readValue returns an Object typed by the tag writeValue stored, or null for a null
        // field. The cast back to Boolean or Integer therefore holds only while the write and read
        // orders match.
        this.creditCardExpired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.creditCardToken = in.readString();
        this.expirationMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expirationYear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.holder = in.readString();
        this.issueNumber = in.readString();
        this.number = in.readString();
        this.securityCode = in.readString();
        this.validFromMonth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.validFromYear = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     * newArray supplies typed arrays when a collection of these objects is unparcelled.
     */
    public static final Parcelable.Creator<OrderPaymentCardRequest> CREATOR = new Parcelable.Creator<OrderPaymentCardRequest>() {
        @Override
        public OrderPaymentCardRequest createFromParcel(Parcel source) {
            return new OrderPaymentCardRequest(source);
        }

        @Override
        public OrderPaymentCardRequest[] newArray(int size) {
            return new OrderPaymentCardRequest[size];
        }
    };

    public OrderPaymentCardRequest setCreditCardExpired(Boolean creditCardExpired) {
        this.creditCardExpired = creditCardExpired;
        return this;
    }

    public OrderPaymentCardRequest setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
        return this;
    }

    public OrderPaymentCardRequest setValidFromMonth(Integer validFromMonth) {
        this.validFromMonth = validFromMonth;
        return this;
    }

    public OrderPaymentCardRequest setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
        return this;
    }

    public OrderPaymentCardRequest setNumber(String number) {
        this.number = number;
        return this;
    }

    public OrderPaymentCardRequest setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
        return this;
    }

    public OrderPaymentCardRequest setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
        return this;
    }

    public OrderPaymentCardRequest setValidFromYear(Integer validFromYear) {
        this.validFromYear = validFromYear;
        return this;
    }
}
