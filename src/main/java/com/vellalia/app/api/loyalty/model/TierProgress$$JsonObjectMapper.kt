/*
 * Converts TierProgress to and from JSON. parse walks the object, and parseField takes
 * rule_tree_id as text and the "rules" array as a list of RuleResult objects. Each rule is read by
 * the RuleResult mapper, which the companion resolves once. serialize writes rule_tree_id and then
 * the rules array, omitting either one when it is null.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TierProgress$$JsonObjectMapper` : JsonMapper<TierProgress>() {
    companion object {
        private val ruleResultMapper: JsonMapper<RuleResult> = LoganSquare.mapperFor(RuleResult::class.java)
    }

    public override fun parse(jsonParser: JsonParser): TierProgress? {
        var instance: TierProgress = TierProgress()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object yields null, and skipChildren steps over it if it is an
        // array.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            this.parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    public override fun parseField(instance: TierProgress, fieldName: String?, jsonParser: JsonParser) {
        if ("rule_tree_id" == fieldName) {
            instance.ruleTreeId = jsonParser.getValueAsString(null)
        } else if ("rules" == fieldName) {
            // Any value other than an array, for example null, sets rules to null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                var list: ArrayList<RuleResult> = ArrayList<RuleResult>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    var listItem = ruleResultMapper.parse(jsonParser)
                    list.add(listItem)
                }
                instance.rules = list
            } else {
                instance.rules = null
            }
        }
    }

    public override fun serialize(instance: TierProgress, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, only the fields are written, into an object the caller has
        // opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.ruleTreeId != null) {
            jsonGenerator.writeStringField("rule_tree_id", instance.ruleTreeId)
        }
        val rules = instance.rules
        if (rules != null) {
            jsonGenerator.writeFieldName("rules")
            jsonGenerator.writeStartArray()
            // Null rules are left out, so a list of only nulls writes an empty array.
            for (rule in rules) {
                if (rule != null) {
                    ruleResultMapper.serialize(rule, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
