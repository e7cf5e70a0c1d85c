/*
 * JSON model for a device registration status lookup; the defaults give the no-argument
 * constructor its mapper uses before filling fields.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class LookupDeviceRegistrationStatusRequest(
    @JsonField(name = ["model"])
    var model: String? = null,
    @JsonField(name = ["lotcode"])
    var lotCode: String? = null
)
