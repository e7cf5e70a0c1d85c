/*
 * Converts ActivityData to and from JSON using LoganSquare's Jackson streaming API. parse checks
 * that the value is an object, then for each key moves onto its value and hands it to parseField.
 * parseField sets the matching property and passes nested objects to per-type mappers kept in the
 * companion. serialize writes back only non-null properties, under the same keys that parseField
 * reads.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ActivityData$$JsonObjectMapper` : JsonMapper<ActivityData>() {

    /**
     * These mappers are looked up once and shared by every parse and serialize call. Each handles
     * one nested property.
     */
    companion object {
        private val HANDLE_MAPPER = LoganSquare.mapperFor(ActivityDataHandle::class.java)
        private val QUIZ_MAPPER = LoganSquare.mapperFor(ActivityDataQuiz::class.java)
        private val LOYALTY_MAPPER = LoganSquare.mapperFor(ActivityDataLoyalty::class.java)
        private val ROUTINE_MAPPER = LoganSquare.mapperFor(ActivityDataRoutine::class.java)
        private val APP_MAPPER = LoganSquare.mapperFor(ActivityDataApp::class.java)
        private val RECOMMENDATION_MAPPER = LoganSquare.mapperFor(ActivityDataRecommendation::class.java)
        private val DEVICE_MAPPER = LoganSquare.mapperFor(ActivityDataDevice::class.java)
        private val BRUSH_MAPPER = LoganSquare.mapperFor(ActivityDataBrush::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ActivityData? {
        val instance = ActivityData()
        // A fresh parser has no current token, so one advance puts it on the first token. A parser
        // already on a value, as when another mapper calls in, is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, such as JSON null or a string, yields null. skipChildren
        // consumes an array so that the caller stays correctly positioned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a key and steps onto its value. The skipChildren after parseField passes
        // over any object or array that parseField ignored because its key is unknown. For a
        // scalar it does nothing.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: ActivityData?, fieldName: String?, jsonParser: JsonParser) {
        // Keys match case-sensitively, and unmatched keys leave instance unchanged. instance must
        // be non-null, because each branch dereferences it with !!.
        when (fieldName) {
            "app" -> instance!!.app = APP_MAPPER.parse(jsonParser)

            "brush" -> instance!!.brush = BRUSH_MAPPER.parse(jsonParser)
            "device" -> instance!!.device = DEVICE_MAPPER.parse(jsonParser)
            "eventID" -> instance!!.eventId = jsonParser.getValueAsString(null)
            "handle" -> instance!!.handle = HANDLE_MAPPER.parse(jsonParser)
            "loyalty" -> instance!!.loyalty = LOYALTY_MAPPER.parse(jsonParser)
            "previousEventID" -> instance!!.previousEventId = jsonParser.getValueAsString(null)
            "quiz" -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                // A JSON array becomes a list, and any other value, including null, clears quiz.
                // Entries for which QUIZ_MAPPER returns null are dropped, so ["x", {}] yields a
                // one-element list.
                val list1 = ArrayList<ActivityDataQuiz>()
                // QUIZ_MAPPER.parse stops on each element's last token, so the next nextToken
                // lands on the following element or on END_ARRAY.
                while ((jsonParser.nextToken()) != JsonToken.END_ARRAY) {
                    QUIZ_MAPPER.parse(jsonParser)?.let { list1.add(it) }
                }
                // The list is assigned only after the whole array is read, so an exception midway
                // leaves the previous quiz value in place.
                instance!!.quiz = list1
            } else {
                instance!!.quiz = null
            }
            "recommendation" -> instance!!.recommendation = RECOMMENDATION_MAPPER.parse(jsonParser)
            "routine" -> instance!!.routine = ROUTINE_MAPPER.parse(jsonParser)
            "userResponse" -> instance!!.userResponse = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(activityData: ActivityData?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // activityData must be non-null. Null properties are left out rather than written as JSON
        // null, so parsing the output leaves them at their null defaults.
        if (activityData!!.app != null) {
            jsonGenerator.writeFieldName("app")
            APP_MAPPER.serialize(activityData.app, jsonGenerator, true)
        }
        if (activityData.brush != null) {
            jsonGenerator.writeFieldName("brush")
            BRUSH_MAPPER.serialize(activityData.brush, jsonGenerator, true)
        }
        if (activityData.device != null) {
            jsonGenerator.writeFieldName("device")
            DEVICE_MAPPER.serialize(activityData.device, jsonGenerator, true)
        }
        if (activityData.eventId != null) {
            // eventId goes out under "eventID", the key that parseField reads it from.
            jsonGenerator.writeStringField("eventID", activityData.eventId)
        }
        if (activityData.handle != null) {
            jsonGenerator.writeFieldName("handle")
            HANDLE_MAPPER.serialize(activityData.handle, jsonGenerator, true)
        }
        if (activityData.loyalty != null) {
            jsonGenerator.writeFieldName("loyalty")
            LOYALTY_MAPPER.serialize(activityData.loyalty, jsonGenerator, true)
        }
        if (activityData.previousEventId != null) {
            jsonGenerator.writeStringField("previousEventID", activityData.previousEventId)
        }
        // Copying to a local means the null check and the loop see the same list.
        val list = activityData.quiz
        if (list != null) {
            jsonGenerator.writeFieldName("quiz")
            // An empty list is written as [] and parses back as an empty list, unlike a null list,
            // which is left out.
            jsonGenerator.writeStartArray()
            for (activityDataQuiz in list) {
                if (activityDataQuiz != null) {
                    QUIZ_MAPPER.serialize(activityDataQuiz, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (activityData.recommendation != null) {
            jsonGenerator.writeFieldName("recommendation")
            RECOMMENDATION_MAPPER.serialize(activityData.recommendation, jsonGenerator, true)
        }
        if (activityData.routine != null) {
            jsonGenerator.writeFieldName("routine")
            ROUTINE_MAPPER.serialize(activityData.routine, jsonGenerator, true)
        }
        if (activityData.userResponse != null) {
            jsonGenerator.writeStringField("userResponse", activityData.userResponse)
        }
        // This closes the object opened at the start, and only when this call opened it.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
