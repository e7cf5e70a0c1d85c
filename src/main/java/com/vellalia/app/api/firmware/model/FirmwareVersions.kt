/*
 * Groups firmware release lists under two device keys and reduces each list to its newest entry.
 */
package com.vellalia.app.api.firmware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.util.extension.isNewerVersionNameThan

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class FirmwareVersions(@JsonField(name = ["60002"]) var miaSmart: List<DeviceFirmwareVersion> = emptyList(),
                            @JsonField(name = ["60007"]) var miaUltimate: List<DeviceFirmwareVersion> = emptyList()) {

    /**
     * Either side is null when its list is empty; on a tie maxWithOrNull keeps the earlier entry.
     */
    fun toLatestVersions() = LatestFirmwareVersions(miaSmart.maxWithOrNull(versionComparator),
            miaUltimate.maxWithOrNull(versionComparator))

    /**
     * Checks the version-name extension both ways: 1 if o1 is newer, -1 if o2 is, and 0 when
     * neither is. Being outside the constructor, it takes no part in equals or hashCode.
     */
    private val versionComparator = Comparator<DeviceFirmwareVersion> { o1, o2 ->
        val newer = o1?.firmwareVersion.isNewerVersionNameThan(o2?.firmwareVersion)
        val older = o2?.firmwareVersion.isNewerVersionNameThan(o1?.firmwareVersion)

        when {
            newer -> 1
            older -> -1
            else -> 0
        }
    }
}
