/*
 * Converts DeviceFirmwareVersion to and from JSON with the streaming parser. parse walks one
 * object and hands each field to parseField, and serialize writes only the properties that are
 * non-null.
 */
package com.vellalia.app.api.firmware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `DeviceFirmwareVersion$$JsonObjectMapper` : JsonMapper<DeviceFirmwareVersion>() {
    override fun parse(jp: JsonParser): DeviceFirmwareVersion? {
        val instance = DeviceFirmwareVersion()
        // A fresh parser has no current token yet, so it is advanced once; a nested call arrives
        // already positioned on the object's opening token.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Anything other than an object, including a JSON null, yields null; skipChildren steps
        // over an array or object value so the caller's parser stays in step.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // Skips any nested object or array left under an unknown field; after a scalar value
            // it does nothing.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: DeviceFirmwareVersion, fieldName: String, jp: JsonParser) {
        if ("firmware_url" == fieldName) {
            // Non-string scalars come back as text, so a version of 3 is stored as "3"; null,
            // object and array values give null.
            instance.firmwareUrl = jp.getValueAsString(null)
        } else if ("firmware_version" == fieldName) {
            instance.firmwareVersion = jp.getValueAsString(null)
        }
    }

    /**
     * With writeStartAndEnd false only the fields are written, into an object the caller has
     * already opened.
     */
    override fun serialize(instance: DeviceFirmwareVersion, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (instance.firmwareUrl != null) {
            jgen.writeStringField("firmware_url", instance.firmwareUrl)
        }
        if (instance.firmwareVersion != null) {
            jgen.writeStringField("firmware_version", instance.firmwareVersion)
        }
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
