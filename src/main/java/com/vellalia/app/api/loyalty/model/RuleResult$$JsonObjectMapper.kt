package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by this class name.
class `RuleResult$$JsonObjectMapper` : JsonMapper<RuleResult>() {
    /**
     * Returns null, not an empty RuleResult, when the input is not a JSON object.
     */
    override fun parse(jsonParser: JsonParser): RuleResult? {
        val instance = RuleResult()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() !== JsonToken.START_OBJECT) {
            jsonParser.L()
            return null
        }
        while (jsonParser.K() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.d()
            jsonParser.K()
            parseField(instance, fieldName, jsonParser)
            jsonParser.L()
        }
        return instance
    }

    /**
     * Unknown names fall through and are ignored.
     */
    override fun parseField(obj: RuleResult, fieldName: String, jsonParser: JsonParser) {
        if ("parent_id" == fieldName) {
            obj.parentId = jsonParser.getValueAsString(null)
        } else if ("query_result" == fieldName) {
            // A JSON null token leaves queryResult null instead of being read as a number.
            obj.queryResult = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.H() else null
        } else if ("rule" == fieldName) {
            obj.rule = ruleMapper.parse(jsonParser)
        } else if ("rule_id" == fieldName) {
            obj.ruleId = jsonParser.getValueAsString(null)
        } else if ("rule_passed" == fieldName) {
            // The same null guard applies to the boolean, so rulePassed stays null rather than
            // false.
            obj.rulePassed = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.G() else null
        } else if ("tree_id" == fieldName) {
            obj.treeId = jsonParser.getValueAsString(null)
        }
    }

    /**
     * Null fields are left out rather than written as JSON null. Parsing the output back restores
     * them as the null defaults.
     */
    override fun serialize(obj: RuleResult, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (obj.parentId != null) {
            jsonGenerator.writeStringField("parent_id", obj.parentId!!)
        }
        if (obj.queryResult != null) {
            jsonGenerator.writeNumberField("query_result", obj.queryResult!!)
        }
        if (obj.rule != null) {
            jsonGenerator.f("rule")
            // Only the key was written above, so true lets the nested mapper write its own object
            // start and end.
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
            jsonGenerator.c()
        }
    }

    companion object {
        /**
         * Looked up once and shared by every call.
         */
        private val ruleMapper = LoganSquare.mapperFor(Rule::class.java)
    }
}
