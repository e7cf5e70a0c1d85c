/*
 * Converts SkinQuizQuestionPrerequisite objects to and from JSON with Jackson's streaming API.
 * parse walks the top-level object and passes each value to parseField, which fills questionId and
 * validAnswerIds and ignores other keys, the id column included. serialize writes those same two
 * keys.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SkinQuizQuestionPrerequisite$$JsonObjectMapper` : JsonMapper<SkinQuizQuestionPrerequisite>() {
    override fun parse(parser: JsonParser): SkinQuizQuestionPrerequisite? {
        val instance = SkinQuizQuestionPrerequisite()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Non-object input is skipped whole and gives null.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Read each field name, step to its value and skip whatever the field handler left unread
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SkinQuizQuestionPrerequisite, fieldName: String, parser: JsonParser) {
        when {
            "questionId" == fieldName -> {
                instance.questionId = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else parser.getValueAsInt()
            }
            "validAnswerIds" == fieldName -> {
                // Only an array fills the list; JSON null or a scalar here sets an empty list
                // instead of keeping the earlier value.
                if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                    val collection = arrayListOf<Int?>()
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        var item: Int?
                        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
                            item = null
                        } else {
                            item = parser.getValueAsInt()
                        }
                        collection.add(item)
                    }
                    instance.validAnswerIds = collection
                } else {
                    instance.validAnswerIds = ArrayList()
                }
            }
        }
    }

    /**
     * questionId is left out when null, but the answer array is written even when empty.
     */
    override fun serialize(skinQuizQuestionPrerequisite: SkinQuizQuestionPrerequisite, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        if (skinQuizQuestionPrerequisite.questionId != null) {
            generator.writeNumberField("questionId", skinQuizQuestionPrerequisite.questionId!!)
        }

        val lcoalvalidAnswerIds = skinQuizQuestionPrerequisite.validAnswerIds
        if (lcoalvalidAnswerIds != null) {
            generator.writeFieldName("validAnswerIds")
            generator.writeStartArray()
            for (element in lcoalvalidAnswerIds) {
                // Null elements are dropped, so a list parsed from [4, null, 7] is written back as
                // [4,7].
                if (element != null) {
                    generator.writeNumber(element)
                }
            }

            generator.writeEndArray()
        }

        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
