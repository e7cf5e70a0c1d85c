/*
 * Converts RegisterDeviceResponseError to and from JSON with Jackson's streaming API; it is the
 * mapper LoganSquare finds when RegisterDeviceResponse.errorCode parses the captured text. parse
 * reads only the code field and skips every other key. serialize writes code as a number only when
 * it is set.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `RegisterDeviceResponseError$$JsonObjectMapper` : JsonMapper<RegisterDeviceResponseError>() {
    override fun parse(parser: JsonParser): RegisterDeviceResponseError? {
        val instance = RegisterDeviceResponseError()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // If the captured text is, for example, a JSON array rather than an object, parse returns
        // null and errorCode becomes null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun serialize(objectToSerialize: RegisterDeviceResponseError, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (objectToSerialize.code != null) {
            generator.writeNumberField("code", objectToSerialize.code!!)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    override fun parseField(instance: RegisterDeviceResponseError, fieldName: String?, parser: JsonParser) {
        // A JSON null code stays null; a numeric string such as "12" becomes 12 through
        // getValueAsInt, and other text becomes 0.
        when {
            "code".equals(fieldName) -> instance.code = if (parser.getCurrentToken() === JsonToken.VALUE_NULL) null else parser.getValueAsInt()
        }
    }
}
