/*
 * Converts Rule to and from JSON. parse checks for an opening object, then loops over its keys and
 * sends each value to parseField. parseField coerces the value into the matching property and
 * passes the nested constraints object to the Constraints mapper held in the companion. serialize
 * writes each non-null property under the same key names, so nulls are left out rather than
 * written as JSON null. Keys not listed in parseField are ignored.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by this class name.
class `Rule$$JsonObjectMapper` : JsonMapper<Rule>() {
    override fun parse(jsonParser: JsonParser): Rule? {
        val instance = Rule()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A non-object value such as JSON null is skipped and gives null, so the caller receives
        // no Rule at all.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            // A key that appears twice overwrites the earlier value, since each branch simply
            // assigns the property.
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(obj: Rule, fieldName: String, jsonParser: JsonParser) {
        if ("comparison" == fieldName) {
            // The VALUE_NULL check keeps a JSON null as null. Any other token goes through
            // getValueAsInt, which turns a numeric string like "3" into 3 and falls back to 0 for
            // values it cannot convert.
            obj.comparison = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("constraints" == fieldName) {
            obj.constraints = constraintsMapper.parse(jsonParser)
        } else if ("count_of_purchases" == fieldName) {
            obj.countOfPurchases = jsonParser.getValueAsString(null)
        } else if ("discriminator" == fieldName) {
            obj.discriminator = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("id" == fieldName) {
            obj.id = jsonParser.getValueAsString(null)
        } else if ("is_new" == fieldName) {
            // Property new is filled from key is_new. getValueAsBoolean gives true for the literal
            // true, a nonzero integer or the text "true", and false for any other non-null value.
            obj.new = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
        } else if ("parent_id" == fieldName) {
            obj.parentId = jsonParser.getValueAsString(null)
        } else if ("rank" == fieldName) {
            obj.rank = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("retailer_id" == fieldName) {
            obj.retailerId = jsonParser.getValueAsString(null)
        } else if ("target_balance" == fieldName) {
            // Same null rule as the integer fields; a whole number such as 100 becomes 100.0.
            obj.targetBalance = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsDouble() else null
        }
    }

    /**
     * Output keys come out in alphabetical order, whatever order parse met them in.
     */
    override fun serialize(obj: Rule, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj.comparison != null) {
            jsonGenerator.writeNumberField("comparison", obj.comparison!!)
        }
        if (obj.constraints != null) {
            jsonGenerator.writeFieldName("constraints")
            // true makes the nested mapper write its own braces around the constraints fields.
            constraintsMapper.serialize(obj.constraints!!, jsonGenerator, true)
        }
        if (obj.countOfPurchases != null) {
            jsonGenerator.writeStringField("count_of_purchases", obj.countOfPurchases!!)
        }
        if (obj.discriminator != null) {
            jsonGenerator.writeNumberField("discriminator", obj.discriminator!!)
        }
        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id!!)
        }
        if (obj.new != null) {
            jsonGenerator.writeBooleanField("is_new", obj.new!!)
        }
        if (obj.parentId != null) {
            jsonGenerator.writeStringField("parent_id", obj.parentId!!)
        }
        if (obj.rank != null) {
            jsonGenerator.writeNumberField("rank", obj.rank!!)
        }
        if (obj.retailerId != null) {
            jsonGenerator.writeStringField("retailer_id", obj.retailerId!!)
        }
        if (obj.targetBalance != null) {
            jsonGenerator.writeNumberField("target_balance", obj.targetBalance!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val constraintsMapper = LoganSquare.mapperFor(Constraints::class.java)
    }
}
