/*
 * Models the JSON body of an error reply: a "_v" string and a nested "fault" holding arguments, a
 * type and a message. The static parse turns a JSON string into this model through LoganSquare and
 * uses the generated mappers for both classes.
 */
package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * Base model for error responses.
 */
@JsonObject
public class ErrorResponse {

    /**
     * There is no getter for this field; the mapper in the same package reads and writes it
     * directly.
     */
    @JsonField(name = "_v")
    protected String version;

    @JsonField(name = "fault")
    protected Fault fault;


    /**
     * Deserializes data and instantiates ErrorResponse object, or returns null if parsing fails.
     */
    public static ErrorResponse parse(String data) {
        // The result is also null when the data is well-formed JSON but not an object, because the
        // mapper returns null in that case.
        ErrorResponse errorResponse = null;

        try {
            errorResponse = LoganSquare.parse(data, ErrorResponse.class);
        } catch (IOException e) {
            // An IOException from malformed or truncated input is swallowed, so a caller sees only
            // null and cannot tell which kind of failure happened.
            errorResponse = null;
        }

        return errorResponse;
    }


    public Fault getFault() {
        return fault;
    }


    @JsonObject
    public static class Fault {

        @JsonField(name = "arguments")
        protected HashMap<String, Object> arguments;

        @JsonField(name = "type")
        protected String type;

        @JsonField(name = "message")
        protected String message;


        /**
         * Protected so that only code in this package, such as the generated mapper, and
         * subclasses can create a Fault.
         */
        protected Fault() {

        }


        public HashMap<String, Object> getArguments() {
            return arguments;
        }


        public String getMessage() {
            return message;
        }


        public String getType() {
            return type;
        }
    }
}
