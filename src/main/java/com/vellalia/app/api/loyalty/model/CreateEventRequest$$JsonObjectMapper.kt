/*
 * Converts CreateEventRequest to and from JSON with the Jackson streaming API. Its events field is
 * a free-form object whose values are handled by LoganSquare's general mapper for Any. parse
 * confirms an object and then passes each field to parseField. serialize always writes async, and
 * writes events only when the map is non-null, using the same general mapper for each value.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CreateEventRequest$$JsonObjectMapper` : JsonMapper<CreateEventRequest>() {

    override fun parse(jsonParser: JsonParser): CreateEventRequest? {
        val instance = CreateEventRequest()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: CreateEventRequest,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        if ("async".equals(fieldName)) {
            // A JSON null or any non-boolean value gives false here, which matches the property's
            // non-null default.
            instance.async = jsonParser.getValueAsBoolean()
        } else if ("events".equals(fieldName)) {
            // Any value that is not an object, including null or an array, leaves events null, and
            // parse then skips an array's contents.
            if (jsonParser.getCurrentToken() === JsonToken.START_OBJECT) {
                val hashMap = HashMap<String, Any?>()
                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    // On a FIELD_NAME token getText returns the key, and a repeated key overwrites
                    // the earlier entry in the map.
                    val key = jsonParser.getText()
                    jsonParser.nextToken()

                    // Null values are stored as explicit null entries so the key is kept. For
                    // example, {"a":null,"b":1} gives a map holding a→null and b with its parsed
                    // value.
                    if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) {
                        hashMap[key] = null
                        continue
                    }

                    hashMap[key] = COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER!!.parse(jsonParser)
                }
                instance.events = hashMap
            } else {
                instance.events = null
            }
        }
    }

    override fun serialize(
        instance: CreateEventRequest,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeBooleanField("async", instance.async)
        val hashMap = instance.events
        if (hashMap != null) {
            jsonGenerator.writeFieldName("events")
            jsonGenerator.writeStartObject()
            for ((key, value) in hashMap) {
                jsonGenerator.writeFieldName(key.toString())
                // Unlike the top-level fields, a null map value is written as JSON null rather
                // than left out, so its key survives a round trip.
                if (value != null) {
                    COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER!!.serialize(
                        value,
                        jsonGenerator,
                        false
                    )
                } else {
                    jsonGenerator.writeNull()
                }
            }
            jsonGenerator.writeEndObject()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * The mapper is looked up once when the class initialises and is shared by parsing and
         * serializing.
         */
        private val COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER = LoganSquare.mapperFor(
            Any::class.java
        )
    }
}
