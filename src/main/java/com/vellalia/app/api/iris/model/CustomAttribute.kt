/*
 * Carries one optional flag, allowDuplicateRoutineTypes, mapped to JSON under the same name; it
 * stays null when the JSON omits it or holds null.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomAttribute(
    @JsonField(name = arrayOf("allowDuplicateRoutineTypes"))
    var allowDuplicateRoutineTypes : Boolean? = null
)
