/*
 * Request body for creating loyalty events: async defaults to false and is always sent, while
 * events stays null and is left out until a map is set.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CreateEventRequest(
    @JsonField(name = ["async"])
    var async: Boolean = false,
    @JsonField(name = ["events"])
    var events: HashMap<String, Any?>? = null
)
