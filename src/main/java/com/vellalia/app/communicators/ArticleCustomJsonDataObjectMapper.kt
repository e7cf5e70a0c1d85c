/*
 * Maps ArticleCustomJsonData to and from JSON for LoganSquare: parse walks one JSON object token
 * by token and hands each field to parseField, and serialize writes mainImage back only when it is
 * set.
 */
package com.vellalia.app.communicators

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ArticleCustomJsonData$$JsonObjectMapper` : JsonMapper<ArticleCustomJsonData>() {
    override fun parse(jsonParser: JsonParser): ArticleCustomJsonData? {
        val articleCustomJsonData = ArticleCustomJsonData()

        // A parser that has not been advanced yet has no current token, so it is moved once to
        // reach the opening brace.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        // Any value that is not an object, a JSON null included, is skipped and gives null rather
        // than an empty object.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()

            parseField(articleCustomJsonData, fieldName, jsonParser)
            // Skipping children after parseField steps over nested objects or arrays under unknown
            // keys, so the loop resumes at the next field name.
            jsonParser.skipChildren()
        }
        return articleCustomJsonData
    }

    override fun parseField(articleCustomJsonData: ArticleCustomJsonData, fieldName: String, jsonParser: JsonParser) {
        when(fieldName) {
            "mainImage" -> articleCustomJsonData.mainImage = jsonParser.getValueAsString(null)
        }
        
    }

    override fun serialize(articleCustomJsonData: ArticleCustomJsonData, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (articleCustomJsonData.mainImage != null) {
            jsonGenerator.writeStringField("mainImage", articleCustomJsonData.mainImage)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }

    }
}
