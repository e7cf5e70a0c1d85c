/*
 * Holds the eighteen string parts of an order's address and carries them both as JSON and as an
 * Android Parcel. The JsonField annotations give each field's JSON key, which
 * OrderAddress$$JsonObjectMapper uses through the setters and getters. writeToParcel and the
 * Parcel constructor move the same fields in one fixed order, and CREATOR is what Android uses to
 * rebuild an instance. Setters return this so several can be chained, and the getters override
 * those declared by Address.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Marks the class for LoganSquare, whose mapper for it is OrderAddress$$JsonObjectMapper.
 */
@SuppressWarnings("unused")
@JsonObject
public class OrderAddress extends Address {

    /**
     * Every field is a nullable String with no default, so a field not set by JSON, Parcel or
     * setter stays null and is left out of serialized JSON.
     */
    @JsonField (name = "address1")
    protected String address1;

    @JsonField (name = "address2")
    protected String address2;

    @JsonField (name = "city")
    protected String city;

    @JsonField (name = "company_name")
    protected String companyName;

    @JsonField (name = "country_code")
    protected String countryCode;

    @JsonField (name = "first_name")
    protected String firstName;

    @JsonField (name = "full_name")
    protected String fullName;

    @JsonField (name = "job_title")
    protected String jobTitle;

    @JsonField (name = "last_name")
    protected String lastName;

    @JsonField (name = "phone")
    protected String phone;

    @JsonField (name = "post_box")
    protected String postBox;

    @JsonField (name = "postal_code")
    protected String postalCode;

    @JsonField (name = "salutation")
    protected String salutation;

    @JsonField (name = "second_name")
    protected String secondName;

    @JsonField (name = "state_code")
    protected String stateCode;

    @JsonField (name = "suffix")
    protected String suffix;

    @JsonField (name = "suite")
    protected String suite;

    @JsonField (name = "title")
    protected String title;

    /**
     * The no-argument constructor is protected, so code outside this package and its subclasses
     * gets an instance only from the JSON mapper or from a Parcel through CREATOR.
     */
    protected OrderAddress() {
    }

    /**
     * Each setter stores the value as given, null included, and returns this; for example,
     * setAddress1(a).setAddress2(b).setCity(c) fills three fields in one expression.
     */
    public OrderAddress setAddress1(String address1) {
        this.address1 = address1;
        return this;
    }

    public OrderAddress setAddress2(String address2) {
        this.address2 = address2;
        return this;
    }

    public OrderAddress setCity(String city) {
        this.city = city;
        return this;
    }

    /**
     * Getters return the stored field with no default applied, so a field that was never set
     * returns null.
     */
    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getAddress1() {
        return address1;
    }

    @Override
    public String getAddress2() {
        return address2;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public String getStateCode() {
        return stateCode;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getCompanyName() {
        return companyName;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    @Override
    public String getSecondName() {
        return secondName;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public String getPostBox() {
        return postBox;
    }

    @Override
    public String getSalutation() {
        return salutation;
    }

    @Override
    public String getSuite() {
        return suite;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public OrderAddress setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public OrderAddress setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public OrderAddress setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public OrderAddress setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public OrderAddress setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public OrderAddress setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public OrderAddress setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public OrderAddress setPostBox(String postBox) {
        this.postBox = postBox;
        return this;
    }

    public OrderAddress setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public OrderAddress setSalutation(String salutation) {
        this.salutation = salutation;
        return this;
    }

    public OrderAddress setSecondName(String secondName) {
        this.secondName = secondName;
        return this;
    }

    public OrderAddress setStateCode(String stateCode) {
        this.stateCode = stateCode;
        return this;
    }

    public OrderAddress setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public OrderAddress setSuite(String suite) {
        this.suite = suite;
        return this;
    }

    public OrderAddress setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Writes all eighteen fields in a fixed order. The Parcel constructor must read them back in
     * exactly this order, because a Parcel stores values by position with no field names.
     * writeString accepts null, so null fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.city);
        dest.writeString(this.companyName);
        dest.writeString(this.countryCode);
        dest.writeString(this.firstName);
        dest.writeString(this.fullName);
        dest.writeString(this.jobTitle);
        dest.writeString(this.lastName);
        dest.writeString(this.phone);
        dest.writeString(this.postBox);
        dest.writeString(this.postalCode);
        dest.writeString(this.salutation);
        dest.writeString(this.secondName);
        dest.writeString(this.stateCode);
        dest.writeString(this.suffix);
        dest.writeString(this.suite);
        dest.writeString(this.title);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Adding or moving a field means
     * changing both methods at the same position; otherwise every later field would receive its
     * neighbour's value.
     */
    protected OrderAddress(Parcel in) {
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.city = in.readString();
        this.companyName = in.readString();
        this.countryCode = in.readString();
        this.firstName = in.readString();
        this.fullName = in.readString();
        this.jobTitle = in.readString();
        this.lastName = in.readString();
        this.phone = in.readString();
        this.postBox = in.readString();
        this.postalCode = in.readString();
        this.salutation = in.readString();
        this.secondName = in.readString();
        this.stateCode = in.readString();
        this.suffix = in.readString();
        this.suite = in.readString();
        this.title = in.readString();
    }

    /**
     * Android finds this static field by name when unmarshalling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<OrderAddress> CREATOR = new Parcelable.Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel source) {
            return new OrderAddress(source);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new OrderAddress[size];
        }
    };
}
