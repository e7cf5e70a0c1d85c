package com.obvefen.identity.core.data;

/**
 * The body asking the server to text a verification code to a phone number.
 */
public class SendCodeRequest {

    private final String phone_number;

    public SendCodeRequest(String phoneNumber) {
        phone_number = phoneNumber;
    }
}
