/*
 * Converts ActivityDataRecommendation to and from JSON, and hands each element of its routines
 * array to the mapper for ActivityDataRecommendationRoutine. parse loops over the object's fields
 * and passes each one to parseField, which acts only on routines. serialize writes routines as an
 * array of nested objects whenever the list is not null. The nested mapper is fetched once in the
 * companion and used for both reading and writing.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataRecommendation$$JsonObjectMapper` : JsonMapper<ActivityDataRecommendation>() {

    companion object {
        private val routineMapper: JsonMapper<ActivityDataRecommendationRoutine> =
            LoganSquare.mapperFor(ActivityDataRecommendationRoutine::class.java)
    }

    override fun parse(jsonParser: JsonParser): ActivityDataRecommendation? {
        val activityDataRecommendation = ActivityDataRecommendation()
        if ((jsonParser.getCurrentToken() == null)) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while ((jsonParser.nextToken() != JsonToken.END_OBJECT)) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(activityDataRecommendation, fieldName, jsonParser)
            // After routines the parser already sits on END_ARRAY, so this only matters for
            // unknown fields that hold objects or arrays.
            jsonParser.skipChildren()
        }
        return activityDataRecommendation
    }

    override fun parseField(
        activityDataRecommendation: ActivityDataRecommendation,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        if ("routines" == fieldName) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val arrayList = ArrayList<ActivityDataRecommendationRoutine>()
                // Each nextToken moves onto the next element. The nested parse consumes an object
                // up to its END_OBJECT, so the next call reaches either the following element or
                // the end of the array.
                while ((jsonParser.nextToken() != JsonToken.END_ARRAY)) {
                    // Elements that are not objects, such as null, come back as null and are
                    // dropped, so [null, {}] yields a list with one item.
                    routineMapper.parse(jsonParser)?.let { arrayList.add(it) }
                }
                activityDataRecommendation.routines = arrayList
            } else {
                // A JSON null or any other value that is not an array clears routines instead of
                // failing.
                activityDataRecommendation.routines = null
            }
        }
    }

    override fun serialize(
        activityDataRecommendation: ActivityDataRecommendation,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A non-null list is always written as an array, even an empty one, so an empty list and
        // null stay distinct in the output.
        val arrayList = activityDataRecommendation.routines
        if (arrayList != null) {
            jsonGenerator.writeFieldName("routines")
            jsonGenerator.writeStartArray()
            for (companion in arrayList) {
                if (companion != null) {
                    routineMapper.serialize(companion, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
