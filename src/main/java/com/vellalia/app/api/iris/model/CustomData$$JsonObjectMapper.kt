/*
 * Converts CustomData to and from JSON with Jackson's streaming parser and generator. parse walks
 * one JSON object key by key and hands each value to parseField, which passes the nested payload
 * object to the Payload mapper fetched from LoganSquare when the class loads.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CustomData$$JsonObjectMapper` : JsonMapper<CustomData>() {

    companion object {
        private val payloadMapper = LoganSquare.mapperFor(Payload::class.java)
    }

    override fun parse(jsonParser: JsonParser): CustomData? {
        val instance = CustomData()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()
                parseField(instance, fieldName, jsonParser)
                // Skips any object or array value that parseField left unread, so the next
                // nextToken lands on a key; for example, {"version":2,"x":{"a":1}} gives version
                // 2, ignores x and leaves payload null.
                jsonParser.skipChildren()
            }
            return instance
        }
        jsonParser.skipChildren()
        return null
    }

    override fun parseField(instance: CustomData, fieldName: String, jsonParser: JsonParser) {
        if ("payload" == fieldName) {
            instance.payload = payloadMapper.parse(jsonParser)
        } else if ("version" == fieldName) {
            // A missing key keeps the default 1, while a JSON null or a non-numeric value yields
            // 0.
            instance.version = jsonParser.getValueAsInt()
        }
    }

    override fun serialize(instance: CustomData, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.payload != null) {
            jsonGenerator.writeFieldName("payload")
            payloadMapper.serialize(instance.payload, jsonGenerator, true)
        }
        // Version is always written, but payload is omitted when null.
        jsonGenerator.writeNumberField("version", instance.version)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
