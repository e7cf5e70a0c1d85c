/*
 * Reads and writes ActivityDataQuizQuestion as JSON with the same token loop as the other mappers.
 * parse requires an object and returns null otherwise, parseField copies id and text, and
 * serialize writes them back, leaving out nulls.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ActivityDataQuizQuestion$$JsonObjectMapper` : JsonMapper<ActivityDataQuizQuestion>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ActivityDataQuizQuestion? {

        val instance = ActivityDataQuizQuestion()

        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()

            parseField(instance, fieldName, jsonParser)

            // Skips any nested object or array under an unknown field, so the loop stays on field
            // names.
            jsonParser.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: ActivityDataQuizQuestion, fieldName: String?, jsonParser: JsonParser) {
        // getValueAsString(null) turns scalar values into text, so {"id": 7} stores "7"; JSON
        // null, objects and arrays give null.
        when (fieldName) {
            "id" -> instance.id = jsonParser.getValueAsString(null)
            "text" -> instance.text = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(instance: ActivityDataQuizQuestion, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // The quiz mapper calls this with writeStartAndEnd set to true, so the question appears as
        // its own object.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id!!)
        }
        if (instance.text != null) {
            jsonGenerator.writeStringField("text", instance.text!!)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
