package com.obvefen.identity.api.data;

/**
 * A phone number verification by SMS code.
 */
public interface SMSVerification {

    enum SMSVerificationStatus {
        UNKNOWN,
        PENDING,
        VALID,
        INVALID,
        EXPIRED
    }

    String getId();

    String getMode();

    SMSVerificationStatus getStatus();

    boolean isValid();
}
