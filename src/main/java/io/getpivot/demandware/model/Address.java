package io.getpivot.demandware.model;

import android.os.Parcelable;

/**
 * The fields every Demandware address has, whether it belongs to a customer or to an order.
 */
public abstract class Address implements Parcelable {

    public abstract String getAddress1();

    public abstract String getAddress2();

    public abstract String getCity();

    public abstract String getCompanyName();

    public abstract String getCountryCode();

    public abstract String getFirstName();

    public abstract String getJobTitle();

    public abstract String getLastName();

    public abstract String getPhone();

    public abstract String getPostBox();

    public abstract String getPostalCode();

    public abstract String getSalutation();

    public abstract String getSecondName();

    public abstract String getStateCode();

    public abstract String getSuffix();

    public abstract String getSuite();

    public abstract String getTitle();

    /**
     * First and last name joined by a space, leaving out whichever is null; null when both are.
     */
    public String getFullName() {
        if (getFirstName() == null) {
            return getLastName();
        }
        return getLastName() == null ? getFirstName() : getFirstName() + " " + getLastName();
    }
}
