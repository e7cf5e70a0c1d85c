/*
 * Converts SkinQuizQuestionResponse objects to and from JSON with Jackson's streaming parser and
 * generator. parse walks the tokens of one JSON object and hands each field to parseField, which
 * sets the matching property and ignores unknown names. The nested prerequisite object goes to a
 * mapper for SkinQuizQuestionPrerequisite, looked up once in the companion object and shared by
 * every instance of this class. serialize writes only the properties that are not null, and wraps
 * them in braces only when asked to. The JSON key "sort_order" maps to the property order in both
 * directions.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare finds this mapper by the model's class name plus "$$JsonObjectMapper".
class `SkinQuizQuestionResponse$$JsonObjectMapper` : JsonMapper<SkinQuizQuestionResponse>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): SkinQuizQuestionResponse? {
        var instance: SkinQuizQuestionResponse? = SkinQuizQuestionResponse()
        // A freshly created parser has no current token yet, so it is advanced once; otherwise a
        // top-level object would fail the START_OBJECT check below.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }

        // A JSON null, array or scalar in place of an object is skipped whole and yields null,
        // which lets list-building callers drop it.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        // Each pass starts on a FIELD_NAME token: the name is read first, then the parser moves
        // onto the value before parseField sees it.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()

            parseField(instance!!, fieldName, jsonParser)
            // Jumps over an object or array value that parseField did not consume, such as one
            // under an unknown key, so the next nextToken lands on a field name or END_OBJECT; for
            // scalars and already-parsed objects it does nothing.
            jsonParser.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: SkinQuizQuestionResponse, fieldName: String?, jsonParser: JsonParser) {
        when {
            "description" == fieldName -> {
                // getValueAsString(null) gives null for a JSON null, an object or an array, and
                // the text form of other scalars, so 5 becomes "5".
                instance.description = jsonParser.getValueAsString(null)
            }
            "icon" == fieldName -> {
                instance.icon = jsonParser.getValueAsString(null)
            }
            "id" == fieldName -> {
                // JSON null is checked first so that id stays null instead of becoming the 0 that
                // valueAsInt returns for a null.
                instance.id = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
            }
            "sort_order" == fieldName -> {
                instance.order = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
            }
            "prerequisite" == fieldName -> {
                // Returns null when the value is not an object, which leaves prerequisite unset.
                instance.prerequisite = prerequisiteMapper.parse(jsonParser)
            }
            "title" == fieldName -> {
                instance.title = jsonParser.getValueAsString(null)
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(skinQuizQuestionResponse: SkinQuizQuestionResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // Null properties are left out rather than written as JSON null, so parsing the output
        // leaves them at their null defaults.
        if (skinQuizQuestionResponse.description != null) {
            jsonGenerator.writeStringField("description", skinQuizQuestionResponse.description)
        }

        if (skinQuizQuestionResponse.icon != null) {
            jsonGenerator.writeStringField("icon", skinQuizQuestionResponse.icon)
        }

        if (skinQuizQuestionResponse.id != null) {
            jsonGenerator.writeNumberField("id", skinQuizQuestionResponse.id!!)
        }

        if (skinQuizQuestionResponse.order != null) {
            jsonGenerator.writeNumberField("sort_order", skinQuizQuestionResponse.order!!)
        }

        if (skinQuizQuestionResponse.prerequisite != null) {
            jsonGenerator.writeFieldName("prerequisite")
            // true makes the nested mapper open and close its own object after the field name
            // written above.
            prerequisiteMapper.serialize(skinQuizQuestionResponse.prerequisite, jsonGenerator, true)
        }

        if (skinQuizQuestionResponse.title != null) {
            jsonGenerator.writeStringField("title", skinQuizQuestionResponse.title)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val prerequisiteMapper: JsonMapper<SkinQuizQuestionPrerequisite> = LoganSquare.mapperFor(SkinQuizQuestionPrerequisite::class.java)
    }
}
