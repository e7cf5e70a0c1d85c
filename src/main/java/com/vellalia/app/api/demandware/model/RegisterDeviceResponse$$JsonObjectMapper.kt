/*
 * Converts RegisterDeviceResponse to and from JSON with Jackson's streaming API, using the same
 * object-walking parse loop as the request mapper. parseField fills deviceId, message, status and
 * success. serialize writes each of these only when it is non-null, so a reply with no values
 * becomes {}.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `RegisterDeviceResponse$$JsonObjectMapper` : JsonMapper<RegisterDeviceResponse>() {
    override fun parse(parser: JsonParser): RegisterDeviceResponse? {
        val instance = RegisterDeviceResponse()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Field order in the input does not matter, and a repeated key overwrites the earlier
        // value because each occurrence goes through parseField in turn.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun serialize(objectToSerialize: RegisterDeviceResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (objectToSerialize.deviceId != null) {
            generator.writeNumberField("deviceId", objectToSerialize.deviceId!!)
        }
        if (objectToSerialize.message != null) {
            generator.writeStringField("message", objectToSerialize.message)
        }
        if (objectToSerialize.status != null) {
            generator.writeStringField("status", objectToSerialize.status)
        }
        if (objectToSerialize.success != null) {
            generator.writeBooleanField("success", objectToSerialize.success!!)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    override fun parseField(instance: RegisterDeviceResponse, fieldName: String?, parser: JsonParser) {
        // deviceId and success check for VALUE_NULL first so that JSON null stays null. Otherwise
        // getValueAsInt converts the value: for example, "42" gives 42, 4.9 gives 4, and
        // non-numeric text gives 0.
        when {
            "deviceId".equals(fieldName) -> instance.deviceId = if (parser.getCurrentToken() === JsonToken.VALUE_NULL) null else parser.getValueAsInt()
            "message".equals(fieldName) -> instance.message = parser.getValueAsString(null)
            "status".equals(fieldName) -> instance.status = parser.getValueAsString(null)
            "success".equals(fieldName) -> instance.success = if (parser.getCurrentToken() === JsonToken.VALUE_NULL) null else parser.getValueAsBoolean()
        }
    }
}
