/*
 * Holds a tutorial category and its video steps; steps defaults to an empty list, never null.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class GuidedTutorialScenario(@JsonField var category: String? = null,
                                  @JsonField var steps: List<VideoStep> = emptyList())
