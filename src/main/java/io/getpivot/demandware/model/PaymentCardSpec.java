package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * Card rules read from JSON and passed between components as a Parcelable. Fields stay protected
 * with no setters, so PaymentCardSpec$$JsonObjectMapper, in the same package, sets them directly.
 * Lengths and prefixes are kept as strings, so a JSON number 16 is stored as "16".
 */
@JsonObject
public class PaymentCardSpec implements Parcelable {
    /**
     * The card type.
     */
    @JsonField(name = "card_type")
    protected String cardType;

    /**
     * A Boolean to indicate whether checksum verification is enabled.
     */
    @JsonField(name = "checksum_verification_enabled")
    protected boolean checksumVerificationEnabled;

    /**
     * The description of the card.
     */
    @JsonField(name = "description")
    protected String description;

    /**
     * The image of the card.
     */
    @JsonField(name = "image")
    protected String image;

    /**
     * The card name.
     */
    @JsonField(name = "name")
    protected String name;

    /**
     * The allowed lengths of the payment card.
     */
    @JsonField(name = "number_lengths")
    protected ArrayList<String> numberLengths;

    /**
     * The allowed prefixes of the payment card.
     */
    @JsonField(name = "number_prefixes")
    protected ArrayList<String> numberPrefixes;

    /**
     * The security code length.
     */
    @JsonField(name = "security_code_length")
    protected int securityCodeLength;

    /**
     * Used by the JSON mapper. A key missing from the JSON keeps its Java default: null, false or
     * 0.
     */
    protected PaymentCardSpec() {}

    /**
     * The card type.
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * The description of the card.
     */
    public String getDescription() {
        return description;
    }

    /**
     * The image of the card.
     */
    public String getImage() {
        return image;
    }

    /**
     * The card name.
     */
    public String getName() {
        return name;
    }

    /**
     * The allowed lengths of the payment card.
     */
    public ArrayList<String> getNumberLengths() {
        return numberLengths;
    }

    /**
     * The allowed prefixes of the payment card.
     */
    public ArrayList<String> getNumberPrefixes() {
        return numberPrefixes;
    }

    /**
     * The security code length.
     */
    public int getSecurityCodeLength() {
        return securityCodeLength;
    }

    /**
     * A Boolean to indicate whether checksum verification is enabled.
     */
    public boolean isChecksumVerificationEnabled() {
        return checksumVerificationEnabled;
    }


    /**
     * Fields are written in a fixed order, and the Parcel constructor reads them back by position.
     * Adding, removing or reordering a field means changing both methods together. The boolean is
     * written as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(cardType);
        dest.writeByte((byte) (checksumVerificationEnabled ? 1 : 0));
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(name);
        // A null list is written so that createStringArrayList later returns null rather than an
        // empty list.
        dest.writeStringList(numberLengths);
        dest.writeStringList(numberPrefixes);
        dest.writeInt(securityCodeLength);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must follow the exact order of writeToParcel. Any non-zero byte reads back as true.
     */
    protected PaymentCardSpec(Parcel source) {
        cardType = source.readString();
        checksumVerificationEnabled = source.readByte() != 0;
        description = source.readString();
        image = source.readString();
        name = source.readString();
        numberLengths = source.createStringArrayList();
        numberPrefixes = source.createStringArrayList();
        securityCodeLength = source.readInt();
    }

    public static final Parcelable.Creator<PaymentCardSpec> CREATOR = new Parcelable.Creator<PaymentCardSpec>() {
        @Override
        public PaymentCardSpec createFromParcel(Parcel source) {
            return new PaymentCardSpec(source);
        }

        @Override
        public PaymentCardSpec[] newArray(int size) {
            return new PaymentCardSpec[size];
        }
    };
}
