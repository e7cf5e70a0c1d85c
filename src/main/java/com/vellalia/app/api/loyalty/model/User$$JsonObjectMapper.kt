/*
 * A LoganSquare mapper that reads and writes the one field User has, "available_points". parse
 * needs the parser to be at or just before an object, and hands each field name and its value to
 * parseField. Unknown fields are skipped. serialize writes the field only when it has a value, and
 * the caller can ask it to leave out the surrounding braces.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `User$$JsonObjectMapper` : JsonMapper<User>() {
    override fun parse(jsonParser: JsonParser): User? {
        return User().apply {
            // A fresh parser has no current token yet, so it is moved onto the first one before
            // the START_OBJECT check.
            if (jsonParser.getCurrentToken() == null) jsonParser.nextToken()
            if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
                jsonParser.skipChildren()
                return null
            }
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()

                parseField(this, fieldName, jsonParser)
                // If parseField ignored a field whose value is an object or array, this skips the
                // rest of that value, so the next loop turn lands on a field name.
                jsonParser.skipChildren()
            }
        }
    }

    override fun parseField(instance: User, fieldName: String?, jsonParser: JsonParser) {
        when (fieldName) {
            "available_points" -> instance.availablePoints = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        }
    }

    override fun serialize(`object`: User, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null points value leaves the key out entirely, rather than writing JSON null.
        `object`.availablePoints?.let { jsonGenerator.writeNumberField("available_points", it) }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
