/*
 * Registration request body pairing a VellaliaCustomer with a password. The parent mapper handles
 * the base CustomerRegistration fields, and data-class equality covers only these two properties.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.model.CustomerRegistration

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class VellaliaCustomerRegistration(
    @JsonField(name = ["customer"])
    var customer: VellaliaCustomer? = null,
    @JsonField(name = ["password"])
    var password: String? = null
) : CustomerRegistration()
