/*
 * Holds one referral either way it is made. make and the private map constructor read a server map
 * by removing each known key, so whatever keys remain become the extras. The Builder fills a blank
 * instance through its setters, and the fields are assigned straight from the arguments.
 */
package com.obvefen.referral.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.referral.api.data.Referral;

import java.util.Collections;
import java.util.Map;

/**
 * A referral: built by the app to be sent, or read from the server with its id and status.
 */
public class CoreReferral implements Referral {

    private String id;
    private String email;
    private String phone_number;
    private String first_name;
    private String last_name;
    private String status;
    private String created_at;
    /**
     * Gson skips transient fields, so extras never go into a serialized request body. A
     * builder-made referral keeps the empty map.
     */
    private transient Map<String, Object> extras = Collections.emptyMap();

    private CoreReferral() {
    }

    /**
     * The map is changed in place: every named key is removed before Util.prune sees the rest. The
     * result is wrapped unmodifiable.
     */
    @SuppressWarnings("unchecked")
    private CoreReferral(Map source) {
        id = Util.makeID(source.remove("id"));
        email = (String) source.remove("email");
        phone_number = (String) source.remove("phone_number");
        first_name = (String) source.remove("first_name");
        last_name = (String) source.remove("last_name");
        status = (String) source.remove("status");
        created_at = (String) source.remove("created_at");
        extras = Collections.unmodifiableMap(Util.prune(source));
    }

    public static CoreReferral make(Map source) {
        return (source == null) ? null : new CoreReferral(source);
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhoneNumber() {
        return phone_number;
    }

    @Override
    public String getFirstName() {
        return first_name;
    }

    @Override
    public String getLastName() {
        return last_name;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public String getCreatedTime() {
        return created_at;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    public static class Builder implements Referral.Builder {
        /**
         * There is only one instance per builder, and build returns that same object, not a copy.
         * A setter called after build changes the referral already handed out.
         */
        private final CoreReferral referral = new CoreReferral();

        public Builder() {
        }

        @Override
        public Builder email(String email) {
            referral.email = email;
            return this;
        }

        @Override
        public Builder phoneNumber(String phoneNumber) {
            referral.phone_number = phoneNumber;
            return this;
        }

        @Override
        public Builder firstName(String firstName) {
            referral.first_name = firstName;
            return this;
        }

        @Override
        public Builder lastName(String lastName) {
            referral.last_name = lastName;
            return this;
        }

        @Override
        public Referral build() {
            return referral;
        }
    }
}
