/*
 * Holds one firmware release entry, a version string and a download URL, which are its only
 * properties read from or written to JSON.
 */
package com.vellalia.app.api.firmware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.base.App
import java.io.File

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class DeviceFirmwareVersion(
        @JsonField(name = ["firmware_version"])
        var firmwareVersion: String? = null,
        @JsonField(name = ["firmware_url"])
        var firmwareUrl: String? = null) {

    /**
     * Builds a path inside the app's files directory, named by the version string, so each version
     * maps to its own file.
     */
    fun getFirmwareFile() = File(App.instance.filesDir, this.firmwareVersion)
}
