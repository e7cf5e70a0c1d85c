/*
 * Holds a loyalty reply: an optional status text and the member, which travels under the JSON key
 * "payload".
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class MemberResponse(
    @JsonField(name = ["status"])
    var status: String? = null,

    @JsonField(name = ["payload"])
    var member: Member? = null
)
