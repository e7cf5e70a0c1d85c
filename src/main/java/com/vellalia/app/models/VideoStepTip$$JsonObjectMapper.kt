/*
 * Reads and writes VideoStepTip as JSON with the same token loop as the step mapper. parse visits
 * each field of one object, and parseField sets title, subtitle or the steps list, ignoring other
 * names. serialize writes the steps array first, then any non-null strings.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `VideoStepTip$$JsonObjectMapper` : JsonMapper<VideoStepTip>() {

    override fun parse(parser: JsonParser): VideoStepTip? {
        val instance = VideoStepTip()
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // A non-object value, including JSON null, is skipped and returns null.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: VideoStepTip, fieldName: String, parser: JsonParser) {
        if ("steps" == fieldName) {
            // A steps value that is not an array, such as null or a string, leaves an empty list
            // instead of failing.
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val list = ArrayList<String>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // A JSON null element becomes a null entry through the platform type;
                    // serialize later drops such entries.
                    val item = parser.getValueAsString(null)
                    list.add(item)
                }
                instance.steps = list
            } else {
                instance.steps = emptyList()
            }
        } else if ("subtitle" == fieldName) {
            instance.subtitle = parser.getValueAsString(null)
        } else if ("title" == fieldName) {
            instance.title = parser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: VideoStepTip, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val lstSteps = `object`.steps
        // Steps are always written, as an empty array when the list is empty.
        if (lstSteps != null) {
            jsonGenerator.writeFieldName("steps")
            jsonGenerator.writeStartArray()

            for (step in lstSteps) {
                // Null entries are skipped, so a list holding nulls comes out shorter.
                if (step != null) {
                    jsonGenerator.writeString(step)
                }
            }

            jsonGenerator.writeEndArray()
        }
        if (`object`.subtitle != null) {
            jsonGenerator.writeStringField("subtitle", `object`.subtitle)
        }
        if (`object`.title != null) {
            jsonGenerator.writeStringField("title", `object`.title)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
