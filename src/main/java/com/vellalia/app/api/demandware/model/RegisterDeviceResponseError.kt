/*
 * Holds one optional integer code, which is null when the key is missing or set to JSON null.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class RegisterDeviceResponseError(
        @JsonField(name = ["code"])
        var code: Int? = null) {

}
