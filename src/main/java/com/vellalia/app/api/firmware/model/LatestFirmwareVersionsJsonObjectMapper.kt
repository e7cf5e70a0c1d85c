/*
 * Converts LatestFirmwareVersions to and from JSON, where each of the two keys holds one release
 * object rather than an array. Both directions hand the nested object to the DeviceFirmwareVersion
 * mapper.
 */
package com.vellalia.app.api.firmware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LatestFirmwareVersions$$JsonObjectMapper` : JsonMapper<LatestFirmwareVersions>() {
    @Suppress("ClassName")
    private companion object {
        private val DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER = LoganSquare.mapperFor(DeviceFirmwareVersion::class.java)
    }

    override fun parse(jp: JsonParser): LatestFirmwareVersions? {
        val instance = LatestFirmwareVersions()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // A nested parse ends on its END_OBJECT, so this skip only acts on values under
            // unknown keys.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: LatestFirmwareVersions, fieldName: String?, jp: JsonParser) {
        if ("60002" == fieldName) {
            // The parser is on the value here; a JSON null or other non-object makes the nested
            // parse return null, which clears the field. A repeated key overwrites the earlier
            // value.
            instance.miaSmart = DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.parse(jp)
        } else if ("60007" == fieldName) {
            instance.miaUltimate = DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.parse(jp)
        }
    }

    override fun serialize(instance: LatestFirmwareVersions, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (instance.miaSmart != null) {
            // The key is written here and the nested mapper opens and closes its own object, so an
            // absent entry leaves no key at all.
            jgen.writeFieldName("60002")
            DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.serialize(instance.miaSmart, jgen, true)
        }
        if (instance.miaUltimate != null) {
            jgen.writeFieldName("60007")
            DEVICEFIRMWAREVERSION_JSONOBJECTMAPPER.serialize(instance.miaUltimate, jgen, true)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
