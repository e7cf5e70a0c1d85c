/*
 * Converts ActivityDataRoutine to and from JSON using Jackson's streaming parser and generator,
 * within LoganSquare's JsonMapper contract. parse checks that the parser sits on an object start,
 * then walks each field name, moves to its value and hands it to parseField, which sets the
 * matching property. serialize writes only non-null properties, and renames recommended to
 * "isRecommended" and routineSteps to "stages". Nested tutorial and step objects go through
 * mappers looked up once in the companion object, so their JSON shape is defined by those mappers.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataRoutine$$JsonObjectMapper` : JsonMapper<ActivityDataRoutine>() {

    /**
     * Returns null instead of a routine when the current value is not a JSON object.
     */
    override fun parse(jsonParser: JsonParser): ActivityDataRoutine? =
            ActivityDataRoutine().run {
                // A freshly created parser has no current token, so it is advanced once; a nested
                // call already sits on START_OBJECT and skips this step.
                if (jsonParser.getCurrentToken() == null) {
                    jsonParser.nextToken()
                }
                // For an array, skipChildren moves past its contents so the caller's loop resumes
                // after it; for null or a scalar it does nothing.
                if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                    jsonParser.skipChildren()
                    return@run null
                }
                // Each pass starts on a FIELD_NAME token, and the next line moves onto that
                // field's value.
                while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                    val fieldName = jsonParser.getCurrentName()
                    jsonParser.nextToken()
                    parseField(this, fieldName, jsonParser)
                    // Discards any object or array value that parseField did not read, such as one
                    // under an unknown name; after a parsed "stages" or "guidedTutorial" the
                    // parser already sits on the closing token, so nothing is skipped.
                    jsonParser.skipChildren()
                }
                this
            }

    /**
     * Passing writeStartAndEnd as false writes bare fields into an object the caller has already
     * opened.
     */
    override fun serialize(`object`: ActivityDataRoutine, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) =
            `object`.run {
                if (writeStartAndEnd) {
                    jsonGenerator.writeStartObject()
                }
                if (this.cleanser != null) {
                    jsonGenerator.writeStringField("cleanser", this.cleanser)
                }
                if (this.cleansingMode != null) {
                    jsonGenerator.writeStringField("cleansingMode", this.cleansingMode)
                }
                if (this.deviceMode != null) {
                    jsonGenerator.writeStringField("deviceMode", this.deviceMode)
                }
                if (this.duration != null) {
                    jsonGenerator.writeStringField("duration", this.duration)
                }
                if (this.guidedTutorial != null) {
                    jsonGenerator.writeFieldName("guidedTutorial")
                    // The nested tutorial is written with its own braces after the field name.
                    guidedTutorialMapper.serialize(this.guidedTutorial, jsonGenerator, true)
                }
                if (this.id != null) {
                    jsonGenerator.writeStringField("id", this.id)
                }
                if (this.name != null) {
                    jsonGenerator.writeStringField("name", this.name)
                }
                if (this.recommended != null) {
                    jsonGenerator.writeBooleanField("isRecommended", this.recommended!!)
                }
                // A null list omits the key, while an empty list writes "stages": [].
                if (this.routineSteps != null) {
                    jsonGenerator.writeFieldName("stages")
                    jsonGenerator.writeStartArray()
                    for (_item in this.routineSteps!!) {
                        // Null elements are dropped, so a list of a, null and b serializes as two
                        // objects.
                        if (_item != null) {
                            stepMapper.serialize(_item, jsonGenerator, true)
                        }
                    }
                    jsonGenerator.writeEndArray()
                }
                if (writeStartAndEnd) {
                    jsonGenerator.writeEndObject()
                }
            }

    /**
     * Names match exactly and case-sensitively; an unknown name leaves the object unchanged.
     */
    override fun parseField(`object`: ActivityDataRoutine, fieldName: String?, jsonParser: JsonParser) {
        `object`.run {
            when {
                "cleanser" == fieldName -> {
                    // getValueAsString returns scalars as text, so "duration": 30 arrives as "30";
                    // a JSON null, object or array gives null.
                    cleanser = jsonParser.getValueAsString(null)
                }
                "cleansingMode" == fieldName -> {
                    cleansingMode = jsonParser.getValueAsString(null)
                }
                "deviceMode" == fieldName -> {
                    deviceMode = jsonParser.getValueAsString(null)
                }
                "duration" == fieldName -> {
                    duration = jsonParser.getValueAsString(null)
                }
                "guidedTutorial" == fieldName -> {
                    guidedTutorial = guidedTutorialMapper.parse(jsonParser)
                }
                "id" == fieldName -> {
                    id = jsonParser.getValueAsString(null)
                }
                "name" == fieldName -> {
                    name = jsonParser.getValueAsString(null)
                }
                "isRecommended" == fieldName -> {
                    // An explicit JSON null keeps the property null instead of false; other tokens
                    // are coerced, so the number 1 gives true.
                    recommended = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
                }
                "stages" == fieldName -> {
                    // Any value other than an array, including JSON null or an object, clears
                    // routineSteps.
                    if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                        val list = ArrayList<ActivityDataRoutineStep>()
                        // Each stepMapper.parse call starts on an element's first token;
                        // non-object elements come back null and are left out. The loop ends with
                        // the parser on END_ARRAY.
                        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                            val item = stepMapper.parse(jsonParser)
                            if (item != null) list.add(item)
                        }
                        routineSteps = list
                    } else {
                        routineSteps = null
                    }
                }
            }
        }
    }

    /**
     * Both mappers are resolved once and shared by every instance of this mapper.
     */
    companion object {
        private val stepMapper = LoganSquare.mapperFor(ActivityDataRoutineStep::class.java)
        private val guidedTutorialMapper = LoganSquare.mapperFor(ActivityDataGuidedTutorial::class.java)
    }

}
