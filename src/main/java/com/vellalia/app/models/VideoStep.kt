/*
 * Mutable, serializable video step mapped to JSON by LoganSquare annotations; every property has a
 * default, so the mapper can start empty.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.io.Serializable

@JsonObject
data class VideoStep(
    @JsonField var videoURL: String? = null,
    @JsonField var preview: String? = null,
    @JsonField var needShowAfterAnimation: Boolean = false,
    @JsonField var tip: VideoStepTip? = null
) : Serializable
