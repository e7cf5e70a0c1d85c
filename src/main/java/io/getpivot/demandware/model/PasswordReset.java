/*
 * Holds an identification and a type for a password reset request. Instances are built with the
 * create factory because the constructor is protected.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@SuppressWarnings("unused")
@JsonObject
public class PasswordReset {
    @JsonField (name = "identification")
    protected String identification;

    @JsonField (name = "type")
    protected String type;

    protected PasswordReset() {
    }

    /**
     * Either argument may be null; a null one is left out when serialized.
     */
    public static PasswordReset create(final String identification, final String type) {
        PasswordReset passwordReset = new PasswordReset();
        passwordReset.identification = identification;
        passwordReset.type = type;
        return passwordReset;
    }
}
