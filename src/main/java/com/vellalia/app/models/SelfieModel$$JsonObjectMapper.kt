/*
 * Converts a SelfieModel to and from JSON through LoganSquare's JsonMapper, using Jackson's
 * streaming parser and generator. parse expects an object, walks its fields and passes each value
 * to parseField, which fills in imagePath, languages and uid. It then skips any nested content
 * left unread, so unknown fields are passed over. serialize writes only fields that are present,
 * and writeStartAndEnd decides whether it wraps them in its own braces.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SelfieModel$$JsonObjectMapper` : JsonMapper<SelfieModel>() {

    override fun parse(parser: JsonParser): SelfieModel? {
        val instance = SelfieModel()
        // A fresh parser has no current token yet, so it is advanced onto the first one before the
        // object check.
        if (parser.getCurrentToken()  == null) {
            parser.nextToken()
        }
        // A JSON null, array or scalar gives null, and skipChildren consumes any nested content so
        // the stream stays aligned.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Skips the nested value of an unrecognised field; after a scalar or a fully read
            // array it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SelfieModel, fieldName: String?, parser: JsonParser) {
        if ("imagePath" == fieldName) {
            instance.imagePath = parser.getValueAsString(null)
        } else if ("languages" == fieldName) {
            // A non-array value gives an empty list. Numeric or boolean elements are stored as
            // their text, so [1, true] becomes "1" and "true".
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<String>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(parser.getValueAsString(null))
                }
                instance.languages = collection
            } else {
                instance.languages = emptyList()
            }
        } else if ("uid" == fieldName) {
            // A JSON null leaves uid null. Other tokens go through getValueAsInt, which parses
            // numeric text and otherwise falls back to 0: "12" gives 12 and "abc" gives 0.
            instance.uid = if (parser.getCurrentToken() !== JsonToken.VALUE_NULL)
            parser.getValueAsInt()
        else
            null
        }
    }

    override fun serialize(`object`: SelfieModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.imagePath != null) {
            jsonGenerator.writeStringField("imagePath", `object`.imagePath)
        }

        val lstobj = `object`.languages
        if (lstobj != null) {
            jsonGenerator.writeFieldName("languages")
            jsonGenerator.writeStartArray()
            for (languagesItem in lstobj) {
                if (languagesItem != null) {
                    jsonGenerator.writeString(languagesItem)
                }
            }
            jsonGenerator.writeEndArray()
        }

        if (`object`.uid != null) {
            jsonGenerator.writeNumberField("uid", `object`.uid!!.toInt())
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
