/*
 * Holds a customer profile: names, contact details, login and visit timestamps, addresses and
 * stored payment instruments. The JsonField annotations map each property to its snake_case JSON
 * key for LoganSquare. Parcelable support lets the whole object pass between Android components,
 * including extraInfo, which the JSON mapper never touches. Instances come from create(), the JSON
 * mapper or a parcel, and setters return this so calls can be chained. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.session.ApiDateConverter;

import java.util.Date;
import java.util.List;

@JsonObject
public class Customer implements Parcelable {

    @JsonField(name = "auth_type")
    protected String authType;
    /**
     * The typeConverter attribute sends this one date through ApiDateConverter; the other Date
     * fields use whatever Date converter LoganSquare has registered.
     */
    @JsonField(name = "birthday", typeConverter = ApiDateConverter.class)
    protected Date birthday;
    @JsonField(name = "company_name")
    protected String companyName;
    @JsonField(name = "creation_date")
    protected Date creationDate;
    @JsonField(name = "addresses")
    protected List<CustomerAddress> addresses;
    @JsonField(name = "customer_id")
    protected String customerId;
    @JsonField(name = "customer_no")
    protected String customerNo;
    /**
     * There is no setter for this list; the JSON mapper assigns it directly, which it can do
     * because it is in the same package.
     */
    @JsonField(name = "payment_instruments")
    protected List<CustomerPaymentInstrument> paymentInstruments;
    @JsonField(name = "email")
    protected String email;
    @JsonField(name = "fax")
    protected String fax;
    @JsonField(name = "first_name")
    protected String firstName;
    /**
     * Primitive, so it is 0 until set, and it is always written to both JSON and parcels.
     */
    @JsonField(name = "gender")
    protected int gender;
    @JsonField(name = "job_title")
    protected String jobTitle;
    @JsonField(name = "last_login_time")
    protected Date lastLoginTime;
    @JsonField(name = "last_name")
    protected String lastName;
    @JsonField(name = "last_visit_time")
    protected Date lastVisitTime;
    @JsonField(name = "login")
    protected String login;
    @JsonField(name = "phone_business")
    protected String phoneBusiness;
    @JsonField(name = "phone_mobile")
    protected String phoneMobile;
    @JsonField(name = "preferred_locale")
    protected String preferredLocale;
    @JsonField(name = "previous_login_time")
    protected Date previousLoginTime;
    @JsonField(name = "previous_visit_time")
    protected Date previousVisitTime;
    @JsonField(name = "salutation")
    protected String salutation;
    @JsonField(name = "second_name")
    protected String secondName;
    @JsonField(name = "suffix")
    protected String suffix;
    @JsonField(name = "title")
    protected String title;

    /**
     * Boolean rather than boolean, so an absent or null JSON value stays distinct from false.
     */
    @JsonField(name = "enabled")
    protected Boolean enabled;

    // Not part of the JSON payload; only carried through parcels
    private String extraInfo;


    /**
     * Protected, so outside code goes through create(), while the JSON mapper in this package and
     * any subclasses can still call it.
     */
    protected Customer() {
    }

    /**
     * Returns an empty customer: every reference field starts null and gender starts at 0.
     */
    public static Customer create() {
        return new Customer();
    }

    public String getSalutation() {
        return salutation;
    }

    public String getSecondName() {
        return secondName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here and in
     * serialized output.
     */
    public Customer setAddresses(List<CustomerAddress> addresses) {
        this.addresses = addresses;
        return this;
    }

    public Customer setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    /**
     * Apart from its getter, this value is used only by writeToParcel and the Parcel constructor.
     */
    public void setExtraInfo(String info) {
        this.extraInfo = info;
    }


    public String getAuthType() {
        return authType;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public List<CustomerAddress> getAddresses() {
        return addresses;
    }

    public Customer setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public List<CustomerPaymentInstrument> getPaymentInstruments() {
        return paymentInstruments;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLastName() {
        return lastName;
    }

    public Date getLastVisitTime() {
        return lastVisitTime;
    }

    public String getLogin() {
        return login;
    }

    public String getPhoneBusiness() {
        return phoneBusiness;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each address is written through its own writeToParcel, and a null list is marked so that
        // it reads back as null.
        dest.writeTypedList(addresses);
        dest.writeString(this.authType);
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
        dest.writeString(this.companyName);
        dest.writeLong(this.creationDate != null ? this.creationDate.getTime() : -1);
        dest.writeString(this.customerId);
        dest.writeString(this.customerNo);
        dest.writeString(this.email);
        // writeValue tags the value with its type, so a null enabled reads back as null rather
        // than false.
        dest.writeValue(this.enabled);
        dest.writeString(this.fax);
        dest.writeString(this.firstName);
        dest.writeInt(this.gender);
        dest.writeString(this.jobTitle);
        dest.writeLong(this.lastLoginTime != null ? this.lastLoginTime.getTime() : -1);
        dest.writeString(this.lastName);
        dest.writeLong(this.lastVisitTime != null ? this.lastVisitTime.getTime() : -1);
        dest.writeString(this.login);
        dest.writeTypedList(paymentInstruments);
        dest.writeString(this.phoneBusiness);
        dest.writeString(this.phoneMobile);
        dest.writeString(this.preferredLocale);
        dest.writeLong(this.previousLoginTime != null ? this.previousLoginTime.getTime() : -1);
        dest.writeLong(this.previousVisitTime != null ? this.previousVisitTime.getTime() : -1);
        dest.writeString(this.salutation);
        dest.writeString(this.secondName);
        dest.writeString(this.suffix);
        dest.writeString(this.title);
        // Written last, so it must also be read last in the constructor.
        dest.writeString(extraInfo);
    }

    public String getPreferredLocale() {
        return preferredLocale;
    }

    public Date getPreviousLoginTime() {
        return previousLoginTime;
    }

    public Date getPreviousVisitTime() {
        return previousVisitTime;
    }

    /**
     * Rebuilds a customer from a parcel written by writeToParcel, reading each value in exactly
     * the order it was written.
     */
    protected Customer(Parcel in) {
        // CustomerAddress.CREATOR builds each entry, and a list written as null comes back null.
        this.addresses = in.createTypedArrayList(CustomerAddress.CREATOR);
        this.authType = in.readString();
        long tmpBirthday = in.readLong();
        // -1 is the marker writeToParcel uses for a null date. Any other value becomes a Date that
        // many milliseconds after the epoch.
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        this.companyName = in.readString();
        long tmpCreationDate = in.readLong();
        this.creationDate = tmpCreationDate == -1 ? null : new Date(tmpCreationDate);
        this.customerId = in.readString();
        this.customerNo = in.readString();
        this.email = in.readString();
        // readValue needs a class loader to rebuild the tagged value, so Boolean's is passed.
        this.enabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.fax = in.readString();
        this.firstName = in.readString();
        this.gender = in.readInt();
        this.jobTitle = in.readString();
        long tmpLastLoginTime = in.readLong();
        this.lastLoginTime = tmpLastLoginTime == -1 ? null : new Date(tmpLastLoginTime);
        this.lastName = in.readString();
        long tmpLastVisitTime = in.readLong();
        this.lastVisitTime = tmpLastVisitTime == -1 ? null : new Date(tmpLastVisitTime);
        this.login = in.readString();
        this.paymentInstruments = in.createTypedArrayList(CustomerPaymentInstrument.CREATOR);
        this.phoneBusiness = in.readString();
        this.phoneMobile = in.readString();
        this.preferredLocale = in.readString();
        long tmpPreviousLoginTime = in.readLong();
        this.previousLoginTime = tmpPreviousLoginTime == -1 ? null : new Date(tmpPreviousLoginTime);
        long tmpPreviousVisitTime = in.readLong();
        this.previousVisitTime = tmpPreviousVisitTime == -1 ? null : new Date(tmpPreviousVisitTime);
        this.salutation = in.readString();
        this.secondName = in.readString();
        this.suffix = in.readString();
        this.title = in.readString();
        // extraInfo travels only through parcels. A customer parcelled after setExtraInfo keeps
        // the value, while one freshly parsed from JSON has null here.
        this.extraInfo = in.readString();
    }

    public Customer setAuthType(String authType) {
        this.authType = authType;
        return this;
    }

    public Customer setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
        return this;
    }

    public Customer setCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Customer setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
        return this;
    }

    public Customer setEmail(String email) {
        this.email = email;
        return this;
    }

    public Customer setFax(String fax) {
        this.fax = fax;
        return this;
    }

    public Customer setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public Customer setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public Customer setLogin(String login) {
        this.login = login;
        return this;
    }

    public Customer setPhoneBusiness(String phoneBusiness) {
        this.phoneBusiness = phoneBusiness;
        return this;
    }

    public Customer setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
        return this;
    }

    public Customer setPreferredLocale(String preferredLocale) {
        this.preferredLocale = preferredLocale;
        return this;
    }

    public Customer setSalutation(String salutation) {
        this.salutation = salutation;
        return this;
    }

    public Customer setSecondName(String secondName) {
        this.secondName = secondName;
        return this;
    }

    public Customer setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public Customer setTitle(String title) {
        this.title = title;
        return this;
    }

    public Customer setBirthday(Date birthday) {
        this.birthday = birthday;
        return this;
    }

    /**
     * Passing null clears the flag, and serialize then leaves enabled out of the JSON entirely.
     */
    public Customer setEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Customer setGender(int gender) {
        this.gender = gender;
        return this;
    }

    /**
     * Android uses this to rebuild customers from parcels, and createTypedArrayList uses it for
     * lists of them. newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Customer> CREATOR = new Parcelable.Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel source) {
            return new Customer(source);
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };
}
