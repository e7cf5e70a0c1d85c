/*
 * Converts RegisterDeviceRequest to and from JSON with Jackson's streaming parser and generator.
 * parse accepts only an object, walks its fields in order, passes each value to parseField and
 * then skips any nested content. serialize writes the seven string fields only when they are
 * non-null, and always writes the subscribe flag. The keys devicecolor and lotcode are lower case
 * while the properties are deviceColor and lotCode, so both methods must keep the spellings used
 * in the model's @JsonField names.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `RegisterDeviceRequest$$JsonObjectMapper` : JsonMapper<RegisterDeviceRequest>() {
    override fun parse(parser: JsonParser): RegisterDeviceRequest? {
        val instance = RegisterDeviceRequest()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass starts on a field name; the loop stops at the closing brace and leaves the
        // parser there for any enclosing reader.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun serialize(objectToSerialize: RegisterDeviceRequest, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // A null string is left out entirely rather than written as JSON null, so parsing the
        // output leaves that property at its null default.
        if (objectToSerialize.deviceColor != null) {
            generator.writeStringField("devicecolor", objectToSerialize.deviceColor)
        }
        if (objectToSerialize.lotCode != null) {
            generator.writeStringField("lotcode", objectToSerialize.lotCode)
        }
        if (objectToSerialize.model != null) {
            generator.writeStringField("model", objectToSerialize.model)
        }
        if (objectToSerialize.productName != null) {
            generator.writeStringField("productName", objectToSerialize.productName)
        }
        if (objectToSerialize.purchaseMonth != null) {
            generator.writeStringField("purchaseMonth", objectToSerialize.purchaseMonth)
        }
        if (objectToSerialize.purchasePlace != null) {
            generator.writeStringField("purchasePlace", objectToSerialize.purchasePlace)
        }
        if (objectToSerialize.purchaseYear != null) {
            generator.writeStringField("purchaseYear", objectToSerialize.purchaseYear)
        }
        // subscribe is a non-null Boolean, so it is always written; a default request serializes
        // as {"subscribe":false}.
        generator.writeBooleanField("subscribe", objectToSerialize.subscribe)
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    override fun parseField(instance: RegisterDeviceRequest, fieldName: String?, parser: JsonParser) {
        // Jackson's getValueAsBoolean gives true for true, a non-zero integer or the text "true",
        // and false otherwise, including JSON null. getValueAsString(null) turns numbers into text
        // and gives null for JSON null, objects and arrays.
        when {
            "devicecolor".equals(fieldName) -> instance.deviceColor = parser.getValueAsString(null)
            "lotcode".equals(fieldName) ->instance.lotCode = parser.getValueAsString(null)
            "model".equals(fieldName) ->instance.model = parser.getValueAsString(null)
            "productName".equals(fieldName) ->instance.productName = parser.getValueAsString(null)
            "purchaseMonth".equals(fieldName) ->instance.purchaseMonth = parser.getValueAsString(null)
            "purchasePlace".equals(fieldName) ->instance.purchasePlace = parser.getValueAsString(null)
            "purchaseYear".equals(fieldName) ->instance.purchaseYear = parser.getValueAsString(null)
            "subscribe".equals(fieldName) ->instance.subscribe = parser.getValueAsBoolean()
        }
    }
}
