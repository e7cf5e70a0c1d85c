/*
 * Carries device and purchase details plus a subscribe flag; every text field is optional and
 * defaults to null.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class RegisterDeviceRequest(
        @JsonField(name = ["model"])
        var model: String? = null,

        @JsonField(name = ["productName"])
        var productName: String? = null,

        @JsonField(name = ["devicecolor"])
        var deviceColor: String? = null,

        @JsonField(name = ["lotcode"])
        var lotCode: String? = null,

        @JsonField(name = ["purchasePlace"])
        var purchasePlace: String? = null,

        @JsonField(name = ["purchaseMonth"])
        var purchaseMonth: String? = null,

        @JsonField(name = ["purchaseYear"])
        var purchaseYear: String? = null,

        @JsonField(name = ["subscribe"])
        var subscribe: Boolean = false)
