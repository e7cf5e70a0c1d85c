/*
 * Converts Constraints to and from JSON one token at a time through the Jackson streaming API.
 * parse checks that the value starts an object, then walks each field name, moves onto its value
 * and hands both to parseField, which fills the matching property and ignores unknown names.
 * serialize writes only the non-null properties, so a null property and a missing key look the
 * same in the output. The caller decides whether the surrounding braces are written.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Constraints$$JsonObjectMapper` : JsonMapper<Constraints>() {

    override fun parse(jsonParser: JsonParser): Constraints? {
        val instance = Constraints()
        // A parser that has not been advanced yet has no current token, so the first token is read
        // here before the check for an object.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any other value, such as an array or a scalar, is stepped over and gives null rather
        // than an empty instance.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // If the value was an object or array that parseField did not read, such as an unknown
            // field holding nested data, this jumps to its matching end. The loop's next token is
            // then the following field name. On a scalar it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Constraints, fieldName: String, jsonParser: JsonParser) {
        if ("comparison".equals(fieldName)) {
            instance.comparison = jsonParser.getValueAsString(null)
        } else if ("discriminator".equals(fieldName)) {
            // VALUE_NULL is checked first so that JSON null stays null, since getValueAsInt alone
            // would turn it into 0.
            instance.discriminator = if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsInt()
        } else if ("id".equals(fieldName)) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("is_new".equals(fieldName)) {
            instance.isNew = if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsBoolean()
        } else if ("rank".equals(fieldName)) {
            instance.rank = if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsInt()
        } else if ("rule_id".equals(fieldName)) {
            instance.ruleId = jsonParser.getValueAsString(null)
        } else if ("time_duration".equals(fieldName)) {
            instance.timeDuration = jsonParser.getValueAsString(null)
        } else if ("unit_of_time".equals(fieldName)) {
            instance.unitOfTime = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(
        instance: Constraints,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // Passing false lets an enclosing writer that has already opened an object append these
        // fields into it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.comparison != null) {
            jsonGenerator.writeStringField("comparison", instance.comparison)
        }
        if (instance.discriminator != null) {
            jsonGenerator.writeNumberField("discriminator", instance.discriminator!!)
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id)
        }
        if (instance.isNew != null) {
            jsonGenerator.writeBooleanField("is_new", instance.isNew!!)
        }
        if (instance.rank != null) {
            jsonGenerator.writeNumberField("rank", instance.rank!!)
        }
        if (instance.ruleId != null) {
            jsonGenerator.writeStringField("rule_id", instance.ruleId)
        }
        if (instance.timeDuration != null) {
            jsonGenerator.writeStringField("time_duration", instance.timeDuration)
        }
        if (instance.unitOfTime != null) {
            jsonGenerator.writeStringField("unit_of_time", instance.unitOfTime)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
