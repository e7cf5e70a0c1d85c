/*
 * Request body pairing a Customer with a password. The two fields have no accessors, and the JSON
 * mapper in the same package sets and reads them directly.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Pojo representation of a Demandware customer registration request.
 */
@JsonObject
public class CustomerRegistration {

    // -- Properties ---------------------------------------------------------

    @JsonField(name = "customer")
    protected Customer customer;

    /**
     * Serialized as plain text under the password key whenever it is not null.
     */
    @JsonField(name = "password")
    protected String password;

    // -- Constructor --------------------------------------------------------

    protected CustomerRegistration() { }
}
