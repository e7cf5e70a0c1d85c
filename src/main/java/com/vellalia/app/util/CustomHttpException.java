/*
 * Unchecked exception carrying a numeric code and its own message. Both message getters return
 * that message, and the hash code is the code alone.
 */
package com.vellalia.app.util;

public class CustomHttpException extends RuntimeException {
    private final int code;
    private final String message;

    public CustomHttpException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getLocalizedMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
