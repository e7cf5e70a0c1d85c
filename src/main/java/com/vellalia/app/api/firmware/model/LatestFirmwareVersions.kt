/*
 * Holds the single newest release per device key, as built by FirmwareVersions.toLatestVersions;
 * either side is null when no entry was found.
 */
package com.vellalia.app.api.firmware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class LatestFirmwareVersions(@JsonField(name = ["60002"]) var miaSmart: DeviceFirmwareVersion? = null,
                                  @JsonField(name = ["60007"]) var miaUltimate: DeviceFirmwareVersion? = null)
