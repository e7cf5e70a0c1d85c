/*
 * Converts SkinQuizResponse to and from JSON, where the only field, "skin_quiz", holds an array of
 * SkinQuizQuestion objects. parse uses the same token loop as the other mappers and passes each
 * field to parseField. parseField builds the question list element by element through a
 * SkinQuizQuestion mapper. That mapper is held in the companion object, and serialize uses the
 * same one to write the array back out.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper".
class `SkinQuizResponse$$JsonObjectMapper` : JsonMapper<SkinQuizResponse>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): SkinQuizResponse? {
        // The new instance starts with the class default of an empty list, so an object without
        // "skin_quiz" still parses to an empty list.
        var instance: SkinQuizResponse? = SkinQuizResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        // A value that is not an object is skipped and yields null.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()

            parseField(instance!!, fieldName, jsonParser)
            // Skips the values of unknown keys; after the "skin_quiz" array the parser is already
            // on END_ARRAY, so nothing is skipped.
            jsonParser.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: SkinQuizResponse, fieldName: String?, jsonParser: JsonParser) {
        // Only "skin_quiz" is recognized; the values of other keys fall through here and are
        // skipped by the caller.
        when {
            "skin_quiz" == fieldName -> if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val listSkinQuizQuestions = arrayListOf<SkinQuizQuestion>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    // Elements that parse to null, such as scalars or JSON nulls, are left out of
                    // the list.
                    questionMapper.parse(jsonParser)?.let { listSkinQuizQuestions += it }
                }

                instance.skinQuizQuestions = listSkinQuizQuestions
            } else {
                // A JSON null or any other non-array value becomes an empty list rather than null.
                instance.skinQuizQuestions = emptyList()
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(skinQuizResponse: SkinQuizResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        val listSkinQuizQuestions = skinQuizResponse.skinQuizQuestions
        if (listSkinQuizQuestions != null) {
            // An empty list is still written, as "skin_quiz": [].
            jsonGenerator.writeFieldName("skin_quiz")

            jsonGenerator.writeStartArray()

            listSkinQuizQuestions.forEach {
                if (it != null) {
                    questionMapper.serialize(it, jsonGenerator, true)
                }
            }

            jsonGenerator.writeEndArray()
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Looked up once when the companion object initializes and shared by parse and serialize.
         */
        private val questionMapper = LoganSquare.mapperFor(SkinQuizQuestion::class.java)
    }
}
