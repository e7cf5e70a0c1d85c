/*
 * Converts a GuidedTutorialScenario to and from JSON through LoganSquare's JsonMapper contract,
 * using Jackson's streaming parser and generator. parse checks for an opening object, then for
 * each field reads its name, moves onto the value and hands it to parseField, and afterwards skips
 * any nested content left unread. Each entry in steps is read and written by one VideoStep mapper
 * that the companion looks up once. serialize writes only the fields that are present, and
 * writeStartAndEnd lets a caller add these fields inside an object it opened itself.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `GuidedTutorialScenario$$JsonObjectMapper` : JsonMapper<GuidedTutorialScenario>() {

    override fun parse(parser: JsonParser): GuidedTutorialScenario? {
        val instance = GuidedTutorialScenario()
        // A parser that has not been advanced yet has no current token, so it is moved onto the
        // first token before the object check.
        if (parser.getCurrentToken()  == null) {
            parser.nextToken()
        }
        // A JSON null, array or scalar here yields null; skipChildren consumes an array or object
        // so the caller's stream stays in step.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // For an unknown field whose value is an object or array, this skips to its matching
            // end so the next nextToken lands on a field name; for scalars and already-consumed
            // arrays it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: GuidedTutorialScenario, fieldName: String?, parser: JsonParser) {
        if ("category" == fieldName) {
            instance.category = parser.getValueAsString(null)
        } else if ("steps" == fieldName) {
            // A non-array value such as null gives an empty list rather than null; elements that
            // the step mapper returns as null are dropped, so [{...}, null] yields one step.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<VideoStep>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    videoStepMapper.parse(parser)?.let { collection.add(it) }
                }
                instance.steps = collection
            } else {
                instance.steps = emptyList()
            }
        }
    }

    override fun serialize(`object`: GuidedTutorialScenario, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.category != null) {
            jsonGenerator.writeStringField("category", `object`.category)
        }

        val lstobj = `object`.steps
        if (lstobj != null) {
            jsonGenerator.writeFieldName("steps")
            jsonGenerator.writeStartArray()
            for (stepsItem in lstobj) {
                if (stepsItem != null) {
                    // Each step is written as a complete object of its own, with its braces
                    // included.
                    videoStepMapper.serialize(stepsItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val videoStepMapper: JsonMapper<VideoStep> = LoganSquare.mapperFor(VideoStep::class.java)
    }

}
