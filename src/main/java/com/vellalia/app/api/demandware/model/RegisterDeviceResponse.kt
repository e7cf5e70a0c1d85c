/*
 * Holds a reply's deviceId, success, status and message. It derives errorCode by pulling an
 * embedded JSON object out of a failure message and parsing it as RegisterDeviceResponseError.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.io.IOException

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class RegisterDeviceResponse(
        @JsonField(name = ["deviceId"])
        var deviceId: Int? = null,

        @JsonField(name = ["success"])
        var success: Boolean? = null,

        @JsonField(name = ["status"])
        var status: String? = null,

        @JsonField(name = ["message"])
        var message: String? = null) {

    // Error code taken from the JSON embedded in a failed-request message
    val errorCode: Int?
        get() {
            val message = message ?: return null
            // Example: Request failed: [ERROR: {"code":12}]. PARAMS: x captures {"code":12} and
            // gives 12. Because (.+) is greedy, the capture runs to the last "]. PARAMS:" in the
            // text.
            val regex = Regex("^Request failed: \\[ERROR: (.+)]\\. PARAMS:.+$")
            // A null message, a message that does not match, or a missing capture group all give
            // null.
            val json = regex.matchEntire(message)?.groupValues?.getOrNull(1) ?: return null
            val error = try {
                LoganSquare.parse(json,RegisterDeviceResponseError::class.java)
            } catch (e: IOException) {
                // Captured text that is not valid JSON makes the parse throw an IOException, which
                // is reported as no code.
                return null
            }
            return error?.code
        }

    companion object JsonModel
}
