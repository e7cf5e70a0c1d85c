/*
 * LoganSquare maps only annotated fields here, so mainImage is the one key read from or written to
 * the JSON.
 */
package com.vellalia.app.communicators

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ArticleCustomJsonData(
        @JsonField(name = arrayOf("mainImage"))
        var mainImage: String? = null
)
