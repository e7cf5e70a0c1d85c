package io.getpivot.demandware.exception;

import io.getpivot.api.exception.HttpException;
import io.getpivot.demandware.api.response.ErrorResponse;

/**
 * An OCAPI fault read from the error body of a failed call. The message is the fault message and
 * the details are the fault type, such as "AuthenticationFailedException".
 */
public class DemandwareException extends Exception {
    private final String details;

    protected DemandwareException(HttpException cause, ErrorResponse.Fault fault) {
        super(fault.getMessage(), cause);
        details = fault.getType();
    }

    /**
     * Returns null when the error body is missing or holds no OCAPI fault.
     */
    public static DemandwareException fromHttpException(HttpException e) {
        String body = e.getErrorBody();
        if (body == null) {
            return null;
        }

        ErrorResponse errorResponse = ErrorResponse.parse(body);
        if (errorResponse == null || errorResponse.getFault() == null) {
            return null;
        }
        return new DemandwareException(e, errorResponse.getFault());
    }

    public String getDetails() {
        return details;
    }
}
