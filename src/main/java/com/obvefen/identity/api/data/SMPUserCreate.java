package com.obvefen.identity.api.data;

import java.util.Locale;
import java.util.Map;

/**
 *  A class to hold the data used to create a user, use the public methods below
 *  to make a nice object to feed to the ObveFenOauthProvider createUser method.
 */

public class SMPUserCreate {

    private final String email;
    private final String password;
    private final String confirm_password;
    private final String external_id;
    private final String first_name;
    private final String last_name;
    private final String gender;
    private final String dob;
    private final String dma;
    private final String city;
    private final String state;
    private final String zip;
    private final String country;
    private final Locale locale;
    private final Double latitude;
    private final Double longitude;
    private final String ip_address;
    private final Map user_profile;

    /**
     * Email and password are not checked here or in the builder, so null or empty values pass
     * through to the create call.
     */
    public SMPUserCreate(SMPUserCreate.Builder builder) {
        email = builder.email;
        password = builder.password;
        // The confirmation is always copied from the password, so the two always match and there
        // is no separate confirmation input.
        confirm_password = builder.password;
        external_id = builder.externalID;
        first_name = builder.firstName;
        last_name = builder.lastName;
        gender = builder.gender;
        dob = builder.dob;
        dma = builder.dma;
        city = builder.city;
        state = builder.state;
        zip = builder.zip;
        country = builder.country;
        locale = builder.locale;
        latitude = builder.latitude;
        longitude = builder.longitude;
        ip_address = builder.ipAddress;
        // The profile map is stored by reference, not copied. Later changes to the caller's map
        // show up in this object.
        user_profile = builder.userProfile;
    }

    public String getCity() {return city;}
    public String getCountry() {return country;}
    public String getDMA() {return dma;}
    public String getDateOfBirth() {return dob;}
    public String getEmail() {return email;}
    public String getExternalID() {return external_id;}
    public String getFirstName() {return first_name;}
    public String getGender() {return gender;}
    public String getIPAddress() {return ip_address;}
    public String getLastName() {return last_name;}
    public Double getLatitude() {return  latitude;}
    public Locale getLocale() {return locale;}
    public Double getLongitude() {return longitude;}
    public String getPassword() {return password;}
    public String getState() {return state;}
    /**
     * Returns the same map given to the builder, so changes made through it affect this object.
     */
    public Map getUserProfile() {return user_profile;}
    public String getZipCode() {return zip;}

    /**
     * Builder pattern for setting variables in the user create call.
     * .email and .password are required, and must be passed in the call.
     */
    public static class Builder {
        private String externalID;
        private String firstName;
        private String lastName;
        private String city;
        private String gender;
        private String dob;
        private String dma;
        private String state;
        private String zip;
        /**
         * Email and password are final and set only in the constructor, so they cannot change
         * after the builder is created.
         */
        private final String email;
        private final String password;
        private String country;
        private Locale locale;
        private String ipAddress;
        private Double latitude;
        private Double longitude;
        private Map userProfile;

        /**
         * The user email address and password.
         * @param email - The user's email
         * @param password - The user's password
         */
        public Builder(String email, String password) {
            this.email = email;
            this.password = password;


        }

        /**
         * Designated Market Area of user
         * @param dma -  The designated market area
         * @return this builder
         */
        public Builder DMA(String dma) {
            this.dma = dma;
            return this;
        }

        /**
         * Build the SMPUserCreate
         * @return SMPUserCreate
         */
        public SMPUserCreate build() {
            // Each call makes a new object, but all objects built from one builder share its
            // profile map.
            return new SMPUserCreate(this);
        }

        /**
         * City of user
         * @param city - The city
         * @return this builder
         */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /**
         * Latitude and longitude of user.
         * @param latitude - User's latitude
         * @param longitude - User's Longitude
         * @return this builder
         */
        public Builder coordinates(Double latitude, Double longitude) {
            // Both values are always set together. Passing null for either clears it.
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        /**
         * Country of user.
         * @param country - User's country
         */
        public Builder country(String country) {
            this.country = country;
            return this;
        }

        /**
         * Date of Birth of user
         * @param dob - User's date of birth
         */
        public Builder dateOfBirth(String dob) {
            this.dob = dob;
            return this;
        }

        /**
         * Externaly assigned unique ID
         * @param externalID -  The external user ID
         */
        public Builder externalID(String externalID) {
            this.externalID = externalID;
            return this;
        }

        /**
         * First name of user
         * @param firstName - User's first name
         */
        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        /**
         * Gender of user
         * @param gender - User's gender
         */
        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        /**
         * IP address of user
         * @param ipAddress - User's IP address
         */
        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        /**
         * Last name of user
         * @param lastName - User's last name
         */
        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        /**
         * locale of user, country and language as a java Locale object
         *
         * @param locale - User's locale, used for language and country
         */
        public Builder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * State of user.
         * @param state - User's state
         */
        public Builder state(String state) {
            this.state = state;
            return this;
        }

        /**
         * Extra information about the user.
         *
         * @param userProfile - The data tied to the user.
         */
        public Builder userProfile(Map userProfile) {
            // Replaces any map given before, and keeps the caller's map by reference.
            this.userProfile = userProfile;
            return this;
        }

        /**
         * Zip code for user
         * @param zip -  User's zip
         */
        public Builder zipCode(String zip) {
            this.zip = zip;
            return this;
        }

    }
}
