/*
 * Holds the current and new password for a change request as JSON fields, readable only from this
 * package or subclasses.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@SuppressWarnings("unused")
@JsonObject
public class PasswordChange {
    @JsonField (name = "current_password")
    protected String currentPassword;

    @JsonField (name = "password")
    protected String password;

    protected PasswordChange() {
    }
}
