/*
 * Converts TierOverview to and from JSON without any nested mappers. parse loops over the object's
 * keys, and parseField sets four string fields and two nullable Int fields, rank and status.
 * serialize writes each non-null field as a string or a number, in alphabetical key order.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `TierOverview$$JsonObjectMapper` : JsonMapper<TierOverview>() {
    public override fun parse(jsonParser: JsonParser): TierOverview? {
        var instance: TierOverview = TierOverview()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A JSON null or an array in place of the object is skipped and returns null, which
        // TierLevel then stores as a null overview.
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

    /**
     * Unrecognised keys fall through every branch and are left for parse to skip.
     */
    public override fun parseField(instance: TierOverview, fieldName: String?, jsonParser: JsonParser) {
        if ("id" == fieldName) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("name" == fieldName) {
            instance.name = jsonParser.getValueAsString(null)
        } else if ("rank" == fieldName) {
            // An explicit JSON null keeps rank null. Otherwise getValueAsInt converts the value,
            // so 3 and "3" both give 3, and text that is not a number gives 0.
            instance.rank =
                if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("retailer_id" == fieldName) {
            instance.retailerId = jsonParser.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance.status =
                if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("tier_system_id" == fieldName) {
            instance.tierSystemId = jsonParser.getValueAsString(null)
        }
    }

    public override fun serialize(instance: TierOverview, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id)
        }
        if (instance.name != null) {
            jsonGenerator.writeStringField("name", instance.name)
        }
        if (instance.rank != null) {
            // The !! is required because the compiler cannot smart-cast a mutable property after
            // the null check.
            jsonGenerator.writeNumberField("rank", instance.rank!!)
        }
        if (instance.retailerId != null) {
            jsonGenerator.writeStringField("retailer_id", instance.retailerId)
        }
        if (instance.status != null) {
            jsonGenerator.writeNumberField("status", instance.status!!)
        }
        if (instance.tierSystemId != null) {
            jsonGenerator.writeStringField("tier_system_id", instance.tierSystemId)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
