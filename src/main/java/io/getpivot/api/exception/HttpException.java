/*
 * Captures a failed Retrofit response's status code and error body as a checked exception;
 * getMessage returns the body, or names the code when the body is null.
 */
package io.getpivot.api.exception;

import java.io.IOException;

import retrofit2.Response;

public class HttpException extends Exception {
    private String mErrorBody;
    private int mCode;

    public HttpException(Response response) {
        mCode = response.code();
        try {
            // The body can be read only once, so its text is kept here.
            mErrorBody = response.errorBody().string();
        } catch (IOException e) {
            // the error body stays null when it can't be read
        }
    }

    public int getCode() {
        return mCode;
    }

    public String getErrorBody() {
        return mErrorBody;
    }

    @Override
    public String getMessage() {
        if (mErrorBody == null) {
            return String.format("Http exception with no error body, code %s", getCode());
        }

        return mErrorBody;
    }
}
