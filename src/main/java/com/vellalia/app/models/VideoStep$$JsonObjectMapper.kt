/*
 * Reads and writes VideoStep as JSON through LoganSquare's Jackson streaming API. parse walks one
 * object's tokens and hands each value to parseField, which sets the matching property and ignores
 * unknown names. The nested tip goes through the shared VideoStepTip mapper in both directions.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `VideoStep$$JsonObjectMapper` : JsonMapper<VideoStep>() {

    companion object {
        private val videoStepTipMapper: JsonMapper<VideoStepTip> =
                LoganSquare.mapperFor(VideoStepTip::class.java)
    }

    override fun parse(parser: JsonParser): VideoStep? {
        val instance = VideoStep()
        // A fresh parser has no current token yet, so it is advanced once; a nested call arrives
        // already on the value.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any non-object value, JSON null included, is skipped whole and yields null rather than
        // an empty step.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // If parseField left an object or array unread, this jumps past it, so the loop
            // resumes at the next field name; for scalars it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: VideoStep, fieldName: String, parser: JsonParser) {
        if ("needShowAfterAnimation" == fieldName) {
            instance.needShowAfterAnimation = parser.booleanValue
        } else if ("preview" == fieldName) {
            instance.preview = parser.getValueAsString(null)
        } else if ("tip" == fieldName) {
            instance.tip = videoStepTipMapper.parse(parser)
        } else if ("videoURL" == fieldName) {
            instance.videoURL = parser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: VideoStep, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // The boolean is always written, even when false, while null strings and a null tip are
        // left out.
        jsonGenerator.writeBooleanField("needShowAfterAnimation",
                `object`.needShowAfterAnimation)
        if (`object`.preview != null) {
            jsonGenerator.writeStringField("preview", `object`.preview)
        }
        if (`object`.tip != null) {
            jsonGenerator.writeFieldName("tip")
            videoStepTipMapper.serialize(`object`.tip, jsonGenerator, true)
        }
        if (`object`.videoURL != null) {
            jsonGenerator.writeStringField("videoURL", `object`.videoURL)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
