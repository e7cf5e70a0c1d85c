/*
 * Converts RuleResult to and from JSON. parse reads one object key by key through parseField,
 * which stores scalar values and hands the nested rule object to the Rule mapper kept in the
 * companion. serialize writes back only the non-null properties under the same keys. A missing or
 * null key therefore leaves its property null, and unknown keys are dropped.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by this class name.
class `RuleResult$$JsonObjectMapper` : JsonMapper<RuleResult>() {
    override fun parse(jsonParser: JsonParser): RuleResult? {
        val instance = RuleResult()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A JSON null or any non-object value gives null instead of a RuleResult.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(obj: RuleResult, fieldName: String, jsonParser: JsonParser) {
        if ("parent_id" == fieldName) {
            obj.parentId = jsonParser.getValueAsString(null)
        } else if ("query_result" == fieldName) {
            // The VALUE_NULL test keeps JSON null distinct from 0.0, which getValueAsDouble
            // returns for text it cannot read as a number.
            obj.queryResult = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsDouble() else null
        } else if ("rule" == fieldName) {
            // The Rule mapper returns null for a non-object value here, leaving rule unset.
            obj.rule = ruleMapper.parse(jsonParser)
        } else if ("rule_id" == fieldName) {
            obj.ruleId = jsonParser.getValueAsString(null)
        } else if ("rule_passed" == fieldName) {
            // Same null handling as query_result. A non-null value that is not true, a nonzero
            // integer or the text "true" becomes false.
            obj.rulePassed = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
        } else if ("tree_id" == fieldName) {
            obj.treeId = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(obj: RuleResult, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj.parentId != null) {
            jsonGenerator.writeStringField("parent_id", obj.parentId!!)
        }
        if (obj.queryResult != null) {
            jsonGenerator.writeNumberField("query_result", obj.queryResult!!)
        }
        if (obj.rule != null) {
            jsonGenerator.writeFieldName("rule")
            // Passing true lets the Rule mapper open and close the nested object itself.
            ruleMapper.serialize(obj.rule!!, jsonGenerator, true)
        }
        if (obj.ruleId != null) {
            jsonGenerator.writeStringField("rule_id", obj.ruleId!!)
        }
        if (obj.rulePassed != null) {
            jsonGenerator.writeBooleanField("rule_passed", obj.rulePassed!!)
        }
        if (obj.treeId != null) {
            jsonGenerator.writeStringField("tree_id", obj.treeId!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val ruleMapper = LoganSquare.mapperFor(Rule::class.java)
    }
}
