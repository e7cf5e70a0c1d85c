package io.getpivot.api.exception;

/**
 * A call succeeded but brought back nothing to hand to the callback.
 */
public class NullBodyException extends Exception {

    public NullBodyException() {
        super("The response carried no body");
    }
}
