package io.getpivot.demandware.exception;

/**
 * A login succeeded but the response had no Authorization header to use as the api key.
 */
public class NoApiKeyException extends Exception {

    public NoApiKeyException() {
        super("The response carried no Authorization header");
    }
}
