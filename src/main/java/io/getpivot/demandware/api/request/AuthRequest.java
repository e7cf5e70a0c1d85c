/*
 * Request body holding one "type" string; callers outside the package build it through withType
 * because the no-arg constructor is protected.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AuthRequest {

    @JsonField(name = "type")
    protected String type;

    protected AuthRequest() {}

    public static AuthRequest withType(final String type) {
        AuthRequest authRequest = new AuthRequest();

        authRequest.type = type;

        return authRequest;
    }
}
