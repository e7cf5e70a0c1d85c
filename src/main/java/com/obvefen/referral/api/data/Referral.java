package com.obvefen.referral.api.data;

import java.util.Map;

/**
 * A friend the user referred, by email or phone number, and how far the referral has got.
 */
public interface Referral {

    /**
     * Builds a referral to send.
     */
    interface Builder {

        Builder email(String email);

        Builder phoneNumber(String phoneNumber);

        Builder firstName(String firstName);

        Builder lastName(String lastName);

        Referral build();
    }

    String getID();

    String getEmail();

    String getPhoneNumber();

    String getFirstName();

    String getLastName();

    String getStatus();

    String getCreatedTime();

    Map<String, Object> getExtras();
}
