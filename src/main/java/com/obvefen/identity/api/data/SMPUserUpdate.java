/*
 * Collects optional profile changes for a user through a chained builder and packs them into a
 * private request object. The caller sets only the fields to change on SMPUserUpdate.Builder, then
 * build() hands the builder to the constructor, which copies each value into a new UserRequest;
 * fields never set stay null. There is no password and no required argument, and email is an
 * ordinary setter.
 */
package com.obvefen.identity.api.data;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SMPUserUpdate {

    /**
     * Filled once in the constructor; the class keeps no other state.
     */
    private UserRequest user;
    public SMPUserUpdate(SMPUserUpdate.Builder builder) {
        // UserRequest is a non-static inner class, so this instance is created bound to the
        // enclosing SMPUserUpdate.
        user = new UserRequest();
        user.external_id =  builder.externalId;
        user.email = builder.email;
        user.gender = builder.gender;
        user.dob = builder.dob;
        user.zip = builder.zip;
        user.dma = builder.dma;
        user.city = builder.city;
        user.state = builder.state;
        user.country = builder.country;
        user.locale = builder.locale;
        user.first_name = builder.firstName;
        user.last_name = builder.lastName;
        user.latitude = builder.latitude;
        user.longitude = builder.longitude;
        user.ip_address = builder.ipAddress;
        // The profile map is passed by reference, so the built object and its builder share one
        // map; a later userProfile call on the same builder also adds its entries to objects
        // already built.
        user.user_profile = builder.userProfile;
    }

    /**
     * Every setter returns this for chaining and overwrites the earlier value, except userProfile,
     * which merges.
     */
    public static class Builder {
        private String externalId;
        private String firstName;
        private String lastName;
        private String city;
        private String gender;
        private String dob;
        private String dma;
        private String state;
        private String zip;
        private String email;
        private String country;
        private Locale locale;
        private String ipAddress;
        private Double latitude;
        private Double longitude;
        private Map userProfile;


        public Builder DMA(String dma) {
            this.dma = dma;
            return this;
        }

        public SMPUserUpdate build() {
            return new SMPUserUpdate(this);
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder dateOfBirth(String dob) {
            this.dob = dob;
            return this;
        }

        /**
         * The user email address.
         * @param email - The user's email
         */
        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder externalID(String externalID) {
            this.externalId = externalID;
            return this;
        }

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        /**
         * Latitude of user.
         * @param latitude - user's latitude
         */
        public Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder locale(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Set apart from latitude, so a build may carry one coordinate without the other.
         */
        public Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        /**
         * Merges rather than replaces: null is ignored, the first non-null map is copied into a
         * new HashMap so the caller's map is never changed, and later maps are added with putAll,
         * so a repeated key takes the newest value. For example {a=1} then {a=2, b=3} leaves {a=2,
         * b=3}.
         */
        public Builder userProfile(Map userProfile) {
            if (userProfile!=null)
            {
                if (this.userProfile==null)
                {
                    this.userProfile = new HashMap(userProfile);
                }
                else
                {
                    this.userProfile.putAll(userProfile);
                }
            }
            return this;
        }

        public Builder zipCode(String zip) {
            this.zip = zip;
            return this;
        }

    }

/**
 * Holds one snake_case field per builder field and has no methods of its own.
 */
private class UserRequest {
    private String external_id;
    private String email;
    private String gender;
    private String city;
    private String last_name;
    private String zip;
    private String dma;
    private String dob;
    private String state;
    private String country;
    private Locale locale;
    private String first_name;
    private Double latitude;
    private Double longitude;
    private String ip_address;
    private Map user_profile;
}

}
