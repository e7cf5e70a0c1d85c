/*
 * Converts ActivityDataRoutineStep to and from JSON with the same parse, parseField and serialize
 * flow as the routine mapper, but for five string properties and no nested objects. parse loops
 * over the fields of one object and passes each value to parseField. serialize writes the non-null
 * strings in alphabetical key order.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataRoutineStep$$JsonObjectMapper` : JsonMapper<ActivityDataRoutineStep>() {

    /**
     * Returns null without building a step when the current value is not a JSON object.
     */
    override fun parse(jsonParser: JsonParser): ActivityDataRoutineStep? =
            ActivityDataRoutineStep().run {
                // Only a fresh parser with no current token is advanced; calls made from the
                // routine's "stages" loop already sit on the element's first token.
                if (jsonParser.getCurrentToken() == null) {
                    jsonParser.nextToken()
                }
                if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                    jsonParser.skipChildren()
                    return@run null
                }
                // Ends on this object's END_OBJECT, so the caller's array loop can move on to the
                // next element.
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    val fieldName = jsonParser.getCurrentName()
                    jsonParser.nextToken()
                    parseField(this, fieldName, jsonParser)
                    // Skips nested objects or arrays under any field, because parseField only
                    // reads scalar values.
                    jsonParser.skipChildren()
                }
                this
            }

    /**
     * Null properties produce no key at all, not a JSON null.
     */
    override fun serialize(`object`: ActivityDataRoutineStep, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) =
            `object`.run {
                if (writeStartAndEnd) {
                    jsonGenerator.writeStartObject()
                }
                if (this.beepFrequency != null) {
                    jsonGenerator.writeStringField("beepFrequency", this.beepFrequency)
                }
                if (this.duration != null) {
                    jsonGenerator.writeStringField("duration", this.duration)
                }
                if (this.id != null) {
                    jsonGenerator.writeStringField("id", this.id)
                }
                if (this.intensity != null) {
                    jsonGenerator.writeStringField("intensity", this.intensity)
                }
                if (this.region != null) {
                    jsonGenerator.writeStringField("region", this.region)
                }
                if (writeStartAndEnd) {
                    jsonGenerator.writeEndObject()
                }
            }

    /**
     * Unknown field names match no branch and are ignored.
     */
    override fun parseField(`object`: ActivityDataRoutineStep, fieldName: String?, jsonParser: JsonParser) {
        `object`.run {
            when {
                "beepFrequency" == fieldName -> {
                    // Numbers and booleans are stored as their text, so an intensity of 3 arrives
                    // as "3"; a JSON null gives null.
                    beepFrequency = jsonParser.getValueAsString(null)
                }
                "duration" == fieldName -> {
                    duration = jsonParser.getValueAsString(null)
                }
                "id" == fieldName -> {
                    id = jsonParser.getValueAsString(null)
                }
                "intensity" == fieldName -> {
                    intensity = jsonParser.getValueAsString(null)
                }
                "region" == fieldName -> {
                    region = jsonParser.getValueAsString(null)
                }
            }
        }
    }

}
