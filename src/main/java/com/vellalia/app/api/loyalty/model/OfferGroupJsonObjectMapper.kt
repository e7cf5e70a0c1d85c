package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `OfferGroup$$JsonObjectMapper` : JsonMapper<OfferGroup>() {
    /**
     * Non-object input yields null. Keys with no branch in parseField are ignored.
     */
    public override fun parse(jsonParser: JsonParser): OfferGroup? {
        var instance: OfferGroup = OfferGroup()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() != JsonToken.START_OBJECT) {
            jsonParser.L()
            return null
        }
        while (jsonParser.K() !== JsonToken.END_OBJECT) {
            var fieldName: String? = jsonParser.d()
            jsonParser.K()
            this.parseField(instance, fieldName, jsonParser)
            jsonParser.L()
        }
        return instance
    }

    public override fun parseField(instance: OfferGroup, fieldName: String?, jsonParser: JsonParser) {
        if ("id" == fieldName) {
            instance.id = jsonParser.f(null)
        } else if ("name" == fieldName) {
            instance.name = jsonParser.f(null)
        } else if ("sort_order" == fieldName) {
            // A JSON null stays null rather than becoming 0.
            instance.sortOrder =
                if (jsonParser.z() != JsonToken.VALUE_NULL) jsonParser.I() else null
        }
    }

    /**
     * Null fields are omitted on output. Pass writeStartAndEnd false only when the caller has
     * already opened the enclosing object.
     */
    public override fun serialize(
        instance: OfferGroup,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (instance.id != null) {
            jsonGenerator.a("id", instance.id)
        }
        if (instance.name != null) {
            jsonGenerator.a("name", instance.name)
        }
        if (instance.sortOrder != null) {
            jsonGenerator.a("sort_order", instance.sortOrder!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
