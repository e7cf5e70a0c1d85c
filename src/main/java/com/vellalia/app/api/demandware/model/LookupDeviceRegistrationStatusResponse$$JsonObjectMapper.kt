/*
 * Reads and writes LookupDeviceRegistrationStatusResponse as JSON through Jackson's streaming API.
 * parse builds one empty instance and requires the input to be an object. For each field it moves
 * to the value and hands it to parseField, which sets the matching property. serialize writes
 * exists and status only when they are non-null, and adds the braces only when writeStartAndEnd is
 * true, so a caller can embed the fields in an object it opened itself.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `LookupDeviceRegistrationStatusResponse$$JsonObjectMapper` : JsonMapper<LookupDeviceRegistrationStatusResponse>() {
    override fun parse(parser: JsonParser): LookupDeviceRegistrationStatusResponse? {
        val instance = LookupDeviceRegistrationStatusResponse()
        // A fresh parser has no current token yet, so it is advanced once; a parser that an
        // enclosing reader has already positioned is used as is.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Input other than an object, such as JSON null or an array, is skipped whole and gives
        // null instead of an instance.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Consumes any nested object or array that parseField left unread, so the next
            // nextToken lands on a field name or the closing brace.
            parser.skipChildren()
        }
        return instance
    }

    override fun serialize(objectToSerialize: LookupDeviceRegistrationStatusResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (objectToSerialize.exists != null) {
            generator.writeBooleanField("exists", objectToSerialize.exists!!)
        }
        if (objectToSerialize.status != null) {
            generator.writeStringField("status", objectToSerialize.status)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    override fun parseField(instance: LookupDeviceRegistrationStatusResponse, fieldName: String?, parser: JsonParser) {
        when {
            "exists".equals(fieldName) -> instance.exists = if (parser.getCurrentToken() === JsonToken.VALUE_NULL) null else parser.getValueAsBoolean()
            "status".equals(fieldName) -> instance.status = parser.getValueAsString(null)
        }
    }
}
