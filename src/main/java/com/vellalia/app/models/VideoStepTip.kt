/*
 * Mutable tip with optional title and subtitle and a list of step texts defaulting to empty,
 * mapped to JSON by LoganSquare.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.io.Serializable

@JsonObject
data class VideoStepTip(
    @JsonField var title: String? = null,
    @JsonField var subtitle: String? = null,
    @JsonField var steps: List<String> = emptyList()
) : Serializable
