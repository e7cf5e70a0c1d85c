/*
 * Holds a string status and a boolean exists, mapped by their @JsonField names; each is null when
 * its key is missing.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class LookupDeviceRegistrationStatusResponse(
        @JsonField(name = ["status"])
        var status: String? = null,

        @JsonField(name = ["exists"])
        var exists: Boolean? = null) {

    companion object JsonModel
}
