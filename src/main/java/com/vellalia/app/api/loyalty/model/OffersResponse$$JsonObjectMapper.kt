/*
 * Converts OffersResponse to and from JSON. parse walks one object's keys and passes each value to
 * parseField. parseField sets status itself and hands the nested payload object to the shared
 * OffersPayload mapper. serialize writes both keys back and skips any that are null.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by this class name.
class `OffersResponse$$JsonObjectMapper` : JsonMapper<OffersResponse>() {
    override fun parse(jsonParser: JsonParser): OffersResponse? {
        val instance = OffersResponse()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A JSON null or an array is skipped whole and yields null rather than an empty instance.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Steps over the value of an unknown key when it is an object or array, so the next
            // loop turn lands on a field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(obj: OffersResponse, fieldName: String, jsonParser: JsonParser) {
        if ("payload" == fieldName) {
            obj.payload = payloadMapper.parse(jsonParser)
        } else if ("status" == fieldName) {
            // A JSON null gives null, and a number is kept as its text.
            obj.status = jsonParser.getValueAsString(null)
        }
    }

    /**
     * Passing false for writeStartAndEnd emits only the fields, for a caller that has already
     * opened the enclosing object.
     */
    override fun serialize(obj: OffersResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj.payload != null) {
            jsonGenerator.writeFieldName("payload")
            payloadMapper.serialize(obj.payload!!, jsonGenerator, true)
        }
        if (obj.status != null) {
            jsonGenerator.writeStringField("status", obj.status!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val payloadMapper = LoganSquare.mapperFor(OffersPayload::class.java)
    }
}
