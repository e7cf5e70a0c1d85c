/*
 * Converts ActivityDataQuizResponse to and from JSON with Jackson's streaming parser and
 * generator, under LoganSquare's JsonMapper contract. parse walks the tokens of one object and
 * hands each field to parseField, which sets id, selected or text and ignores any other name.
 * serialize writes the same three fields and leaves out the null ones, so a null field and an
 * absent field read back the same way.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataQuizResponse$$JsonObjectMapper` : JsonMapper<ActivityDataQuizResponse>() {
    override fun parse(jsonParser: JsonParser): ActivityDataQuizResponse? {
        val activityDataQuizResponse = ActivityDataQuizResponse()
        // A fresh parser has no current token yet, so it is advanced once. A parser that is
        // already on the object, as when a parent mapper calls this, is left where it is.
        if ((jsonParser.getCurrentToken() == null)) {
            jsonParser.nextToken()
        }
        // Any value that is not an object, such as a JSON null or a string, is skipped whole and
        // yields null instead of an empty response.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while ((jsonParser.nextToken() != JsonToken.END_OBJECT)) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(activityDataQuizResponse, fieldName, jsonParser)
            // Skips the rest of an object or array under an unread field, so that the next
            // nextToken lands on a field name. For scalar values it does nothing.
            jsonParser.skipChildren()
        }
        return activityDataQuizResponse
    }

    override fun parseField(
        activityDataQuizResponse: ActivityDataQuizResponse,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        if ("id" == fieldName) {
            // getValueAsString(null) gives null for a JSON null, an object or an array, and gives
            // the text form of numbers and booleans, so 42 becomes "42".
            activityDataQuizResponse.id = jsonParser.getValueAsString(null)
        } else if ("selected" == fieldName) {
            activityDataQuizResponse.selected =
                if ((jsonParser.getCurrentToken() == JsonToken.VALUE_NULL)) null else jsonParser.getBooleanValue()
        } else if ("text" == fieldName) {
            activityDataQuizResponse.text = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(
        activityDataQuizResponse: ActivityDataQuizResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (activityDataQuizResponse.id != null) {
            jsonGenerator.writeStringField("id", activityDataQuizResponse.id)
        }
        if (activityDataQuizResponse.selected != null) {
            jsonGenerator.writeBooleanField("selected", activityDataQuizResponse.selected ?: false)
        }
        if (activityDataQuizResponse.text != null) {
            jsonGenerator.writeStringField("text", activityDataQuizResponse.text)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
