/*
 * Converts SkinQuizQuestion objects to and from JSON with Jackson's streaming parser and
 * generator. parse checks that the input starts an object and hands each field's value to
 * parseField, which sets the matching property and ignores unknown names. serialize writes the
 * same keys back and leaves out null scalars. The nested responses list goes through one shared
 * SkinQuizQuestionResponseCollectionTypeConverter in both directions.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SkinQuizQuestion$$JsonObjectMapper` : JsonMapper<SkinQuizQuestion>() {
    override fun parse(parser: JsonParser): SkinQuizQuestion? {
        val instance = SkinQuizQuestion()
        // A parser that has not been advanced has no current token yet, so step once to reach the
        // first one.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Any other input, such as an array or a scalar, is skipped whole and gives null rather
        // than a partly filled instance.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Read each field name, step to its value and skip whatever the field handler left unread
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // When the value was an object or array that parseField did not read, such as an
            // unknown field, this jumps past its end so the loop resumes at the next field name;
            // on scalars it does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SkinQuizQuestion, fieldName: String, parser: JsonParser) {
        when {
            "description" == fieldName -> {
                instance.description = parser.getValueAsString(null)
            }
            "id" == fieldName -> {
                // A JSON null keeps the property null; other tokens go through getValueAsInt,
                // which gives 0 when the value cannot be read as a number.
                instance.id = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else parser.getValueAsInt()
            }
            "multiple_response" == fieldName -> {
                instance.multipleResponse = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else parser.getValueAsBoolean()
            }
            "sort_order" == fieldName -> {
                // The JSON key sort_order fills the order property.
                instance.order = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else parser.getValueAsInt()
            }
            "responses" == fieldName -> {
                instance.responses = COM_VELLALIA_APP_MODELS_SKINQUIZQUESTIONRESPONSECOLLECTIONTYPECONVERTER.parse(parser)
            }
            "title" == fieldName -> {
                instance.title = parser.getValueAsString(null)
            }
        }
    }

    override fun serialize(skinQuizQuestion: SkinQuizQuestion, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Null properties are left out, so parsing the output back keeps them null.
        if (skinQuizQuestion.description != null) {
            generator.writeStringField("description", skinQuizQuestion.description)
        }

        if (skinQuizQuestion.id != null) {
            generator.writeNumberField("id", skinQuizQuestion.id!!)
        }

        if (skinQuizQuestion.multipleResponse != null) {
            generator.writeBooleanField("multiple_response", skinQuizQuestion.multipleResponse!!)
        }

        if (skinQuizQuestion.order != null) {
            generator.writeNumberField("sort_order", skinQuizQuestion.order!!)
        }

        COM_VELLALIA_APP_MODELS_SKINQUIZQUESTIONRESPONSECOLLECTIONTYPECONVERTER.serialize(skinQuizQuestion.responses, "responses", true, generator)

        if (skinQuizQuestion.title != null) {
            generator.writeStringField("title", skinQuizQuestion.title)
        }

        // With writeStartAndEnd false the caller owns the braces, so these fields can go into an
        // object it has already opened.
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {

        protected val COM_VELLALIA_APP_MODELS_SKINQUIZQUESTIONRESPONSECOLLECTIONTYPECONVERTER = SkinQuizQuestionResponseCollectionTypeConverter()
    }
}
