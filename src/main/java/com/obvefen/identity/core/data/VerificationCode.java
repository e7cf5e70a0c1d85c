package com.obvefen.identity.core.data;

/**
 * The body carrying the code the user received by SMS.
 */
public class VerificationCode {

    private final String code;

    public VerificationCode(String code) {
        this.code = code;
    }
}
