/*
 * Describes one routine setting. Every field is nullable and defaults to null, so a partly filled
 * JSON object still maps onto it.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomRoutineSettingsData(
        @JsonField(name = ["duration"]) var duration: Int? = null,
        @JsonField(name = ["useRegionUid"]) var useRegionUid: String? = null,
        @JsonField(name = ["settingUid"]) var settingUid: String? = null,
        @JsonField(name = ["intensity"]) var intensity: Int? = null,
        @JsonField(name = ["numberOfBeeps"]) var numberOfBeeps: Int? = null,
        @JsonField(name = ["updatedAt"]) var updatedAt: Date? = null,
        @JsonField(name = ["createdAt"]) var createdAt: Date? = null)
