/*
 * Maps OfferGroup to and from JSON with Jackson streaming calls. parse loops over one object's
 * fields and passes each value to parseField. serialize writes id, name and sort_order only when
 * they are not null, so absent keys and null properties match each other.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `OfferGroup$$JsonObjectMapper` : JsonMapper<OfferGroup>() {
    public override fun parse(jsonParser: JsonParser): OfferGroup? {
        var instance: OfferGroup = OfferGroup()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object, for example a JSON null list element, is skipped and gives
        // null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a field name, steps onto its value, lets parseField assign it, and then
        // skips any nested structure left open. This way an unknown key with an object value does
        // not throw the loop off.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            this.parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    public override fun parseField(instance: OfferGroup, fieldName: String?, jsonParser: JsonParser) {
        if ("id" == fieldName) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("name" == fieldName) {
            instance.name = jsonParser.getValueAsString(null)
        } else if ("sort_order" == fieldName) {
            // A JSON null keeps sortOrder null rather than the 0 that getValueAsInt would give.
            instance.sortOrder =
                if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        }
    }

    public override fun serialize(
        instance: OfferGroup,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id)
        }
        if (instance.name != null) {
            jsonGenerator.writeStringField("name", instance.name)
        }
        if (instance.sortOrder != null) {
            jsonGenerator.writeNumberField("sort_order", instance.sortOrder!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
