// Stands in for the Localytics SDK's Customer: the customer a registration or login is tagged with.
package com.localytics.android;

public final class Customer {
    private final String customerId;
    private final String emailAddress;
    private final String firstName;
    private final String lastName;
    private final String fullName;

    private Customer(Builder builder) {
        customerId = builder.customerId;
        emailAddress = builder.emailAddress;
        firstName = builder.firstName;
        lastName = builder.lastName;
        fullName = builder.fullName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public static final class Builder {
        private String customerId;
        private String emailAddress;
        private String firstName;
        private String lastName;
        private String fullName;

        public Builder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Customer build() {
            return new Customer(this);
        }
    }
}
