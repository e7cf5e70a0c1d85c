/*
 * Maps CustomAttribute's single property to and from JSON. parse accepts only an object, hands
 * each field to parseField, which reads allowDuplicateRoutineTypes and ignores every other key,
 * and skips any unread nested value so the loop stays on field names; serialize writes the
 * property only when it is set.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare looks this mapper up by the "$$JsonObjectMapper" suffix.
class `CustomAttribute$$JsonObjectMapper`: JsonMapper<CustomAttribute>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): CustomAttribute? {
        var instance : CustomAttribute? = CustomAttribute()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken()
            parseField(instance!!, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(customAttribute: CustomAttribute, fieldName: String?, jsonParser: JsonParser) {
        if ("allowDuplicateRoutineTypes".equals(fieldName)) {
            // JSON null stays null instead of becoming false; other values go through
            // getValueAsBoolean, so true and false map directly and a number such as 1 reads as
            // true.
            customAttribute.allowDuplicateRoutineTypes = if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsBoolean()
        }
    }

    @Throws(IOException::class)
    override fun serialize(customAttribute: CustomAttribute, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null property writes no key at all, so the output never holds an explicit null for it.
        customAttribute.allowDuplicateRoutineTypes?.let {
            jsonGenerator.writeBooleanField("allowDuplicateRoutineTypes", it)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
