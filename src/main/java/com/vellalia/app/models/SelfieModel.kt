/*
 * Holds a selfie's numeric uid, image path and languages list; uid stays null until it is set.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SelfieModel(@JsonField var uid: Int? = null,
                       @JsonField var imagePath: String? = null,
                       @JsonField var languages: List<String> = emptyList())
