/*
 * Holds one customer address as plain fields, which the LoganSquare annotations map to snake_case
 * JSON keys, and flattens it into an Android Parcel for passing between components. Most setters
 * return the same instance so calls can be chained. The getters marked @Override fulfil the
 * Address type this class extends. writeToParcel and the Parcel constructor must write and read
 * the fields in exactly the same order and with the same types, because a Parcel stores values by
 * position, not by name. The protected no-argument constructor leaves every string null and
 * preferred false until a parser or the setters fill them.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Pojo representation of a Demandware customer address.
 */
@SuppressWarnings("WeakerAccess")
@JsonObject
public class CustomerAddress extends Address implements ModelMarker {

    // -- Properties ---------------------------------------------------------

    @JsonField(name = "address1")
    protected String address1;

    @JsonField(name = "address2")
    protected String address2;

    /**
     * Read through getAddressId, which is not among the overridden Address getters. Serialized
     * under address_id.
     */
    @JsonField(name = "address_id")
    protected String addressId;

    @JsonField(name = "city")
    protected String city;

    @JsonField(name = "company_name")
    protected String companyName;

    @JsonField(name = "country_code")
    protected String countryCode;

    /**
     * Set through setEtag, which, unlike the other setters, returns nothing and so cannot be
     * chained. It is also the last value written to the parcel.
     */
    @JsonField(name = "etag")
    protected String etag;

    @JsonField(name = "first_name")
    protected String firstName;

    @JsonField(name = "full_name")
    protected String fullName;

    @JsonField(name = "job_title")
    protected String jobTitle;

    @JsonField(name = "last_name")
    protected String lastName;

    @JsonField(name = "phone")
    protected String phone;

    @JsonField(name = "post_box")
    protected String postBox;

    @JsonField(name = "postal_code")
    protected String postalCode;

    /**
     * A primitive, so it stays false when the JSON has no preferred key. The parcel stores it as a
     * single byte.
     */
    @JsonField(name = "preferred")
    protected boolean preferred;

    @JsonField(name = "salutation")
    protected String salutation;

    @JsonField(name = "second_name")
    protected String secondName;

    @JsonField(name = "state_code")
    protected String stateCode;

    @JsonField(name = "suffix")
    protected String suffix;

    @JsonField(name = "suite")
    protected String suite;

    @JsonField(name = "title")
    protected String title;

    // -- Constructor --------------------------------------------------------

    protected CustomerAddress() {

    }

    // -- Fluent API ---------------------------------------------------------

    public CustomerAddress setAddress1(String address1) {
        // Returns this so calls can be chained on one object, for example
        // setCity(...).setPostalCode(...).
        this.address1 = address1;
        return this;
    }

    public CustomerAddress setAddress2(String address2) {
        this.address2 = address2;
        return this;
    }

    public CustomerAddress setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public CustomerAddress setCity(String city) {
        this.city = city;
        return this;
    }

    public CustomerAddress setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public CustomerAddress setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public CustomerAddress setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public CustomerAddress setFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public CustomerAddress setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public CustomerAddress setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public CustomerAddress setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CustomerAddress setPostBox(String postBox) {
        this.postBox = postBox;
        return this;
    }

    public CustomerAddress setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public CustomerAddress setSalutation(String salutation) {
        this.salutation = salutation;
        return this;
    }

    public CustomerAddress setSecondName(String secondName) {
        this.secondName = secondName;
        return this;
    }

    public CustomerAddress setStateCode(String stateCode) {
        this.stateCode = stateCode;
        return this;
    }

    public CustomerAddress setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public CustomerAddress setSuite(String suite) {
        this.suite = suite;
        return this;
    }

    public CustomerAddress setTitle(String title) {
        this.title = title;
        return this;
    }

    // -- Address API --------------------------------------------------------

    @Override
    public String getAddress1() {
        // Returns the stored value unchanged, which may be null when the JSON lacked the key.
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
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getPostBox() {
        return postBox;
    }

    @Override
    public String getPostalCode() {
        return postalCode;
    }

    @Override
    public String getSalutation() {
        return salutation;
    }

    @Override
    public String getSecondName() {
        return secondName;
    }

    @Override
    public String getStateCode() {
        return stateCode;
    }

    @Override
    public String getSuffix() {
        return suffix;
    }

    @Override
    public String getSuite() {
        return suite;
    }

    @Override
    public String getTitle() {
        return title;
    }

    // -- Accessor API -------------------------------------------------------

    public String getAddressId() {
        // Not marked @Override, so it belongs to this class rather than to the Address getters.
        return addressId;
    }

    public String getEtag() {
        return etag;
    }

    /**
     * Returns void, unlike the fluent setters above, so it cannot be used in the middle of a
     * chain.
     */
    public void setEtag(String etag) {
        this.etag = etag;
    }

    // -- Parcelable ---------------------------------------------------------

    @Override public int describeContents() { return 0; }

    /**
     * Writes twenty-one values in a fixed order and ignores flags. The Parcel constructor below
     * must read them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.addressId);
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
        // The flag is stored as one byte, 1 for true and 0 for false, which matches the readByte
        // test in the constructor.
        dest.writeByte(preferred ? (byte) 1 : (byte) 0);
        dest.writeString(this.salutation);
        dest.writeString(this.secondName);
        dest.writeString(this.stateCode);
        dest.writeString(this.suffix);
        dest.writeString(this.suite);
        dest.writeString(this.title);
        // etag comes last here, although it sits between country_code and first_name in the JSON
        // order. Only its position relative to the reader matters.
        dest.writeString(this.etag);
    }

    /**
     * Restores fields in the order writeToParcel wrote them. Reading out of order would silently
     * put, for example, the city text into companyName.
     */
    protected CustomerAddress(Parcel parcel) {
        this.address1 = parcel.readString();
        this.address2 = parcel.readString();
        this.addressId = parcel.readString();
        this.city = parcel.readString();
        this.companyName = parcel.readString();
        this.countryCode = parcel.readString();
        this.firstName = parcel.readString();
        this.fullName = parcel.readString();
        this.jobTitle = parcel.readString();
        this.lastName = parcel.readString();
        this.phone = parcel.readString();
        this.postBox = parcel.readString();
        this.postalCode = parcel.readString();
        // Any nonzero byte reads as true, so the 1 written above restores preferred as true.
        this.preferred = parcel.readByte() != 0;
        this.salutation = parcel.readString();
        this.secondName = parcel.readString();
        this.stateCode = parcel.readString();
        this.suffix = parcel.readString();
        this.suite = parcel.readString();
        this.title = parcel.readString();
        this.etag = parcel.readString();
    }

    /**
     * Android's Parcelable pattern looks up this static CREATOR to rebuild a CustomerAddress from
     * a Parcel.
     */
    public static final Parcelable.Creator<CustomerAddress> CREATOR = new Parcelable.Creator<CustomerAddress>() {
        public CustomerAddress createFromParcel(Parcel source) {
            return new CustomerAddress(source);
        }

        // Allocates a typed array whose slots all start null.
        public CustomerAddress[] newArray(int size) {
            return new CustomerAddress[size];
        }
    };

    // -- Getters ------------------------------------------------------------

    @Override
    public String getCompanyName() {
        // Overrides an Address accessor, although it is placed apart from the other overridden
        // getters.
        return companyName;
    }

    /**
     * The JSON mapper calls this to write the flag on every serialization.
     */
    public boolean isPreferred() {
        return preferred;
    }
}
