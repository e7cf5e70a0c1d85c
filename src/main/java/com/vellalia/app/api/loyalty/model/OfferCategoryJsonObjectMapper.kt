/*
 * Converts OfferCategory to and from JSON with a streaming Jackson parser and generator. parse
 * walks one object's fields and passes each value to parseField, which sets the matching property.
 * serialize writes only the properties that are not null. Unknown keys are passed over, and a
 * missing key leaves its property null, so nulls survive a round trip.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `OfferCategory$$JsonObjectMapper` : JsonMapper<OfferCategory>() {
    public override fun parse(jsonParser: JsonParser): OfferCategory? {
        val instance: OfferCategory = OfferCategory()
        // A freshly created parser has no current token yet, so it is advanced once. When this is
        // called for a list element, the parser already sits on that element.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object, such as a JSON null or an array, is skipped and gives
        // null rather than an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            this.parseField(instance, fieldName, jsonParser)
            // parseField may leave the parser on the start of a nested object or array under an
            // unknown key, and skipChildren moves past it. For scalars and the already closed
            // offer_types array, skipChildren does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    public override fun parseField(instance: OfferCategory, fieldName: String?, jsonParser: JsonParser) {
        if ("id" == fieldName) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("name" == fieldName) {
            instance.name = jsonParser.getValueAsString(null)
        } else if ("offer_types" == fieldName) {
            // A value that is not an array, including JSON null, leaves offerTypes null. An empty
            // array gives an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                var list: ArrayList<String> = ArrayList<String>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(jsonParser.getValueAsString(null))
                }
                instance.offerTypes = list
            } else {
                instance.offerTypes = null
            }
        } else if ("sort_order" == fieldName) {
            // A JSON null keeps sortOrder null instead of the 0 that getValueAsInt would return.
            // Numeric strings such as "3" are converted to 3.
            instance.sortOrder =
                if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        }
    }

    public override fun serialize(
        instance: OfferCategory,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // With writeStartAndEnd false, only the fields are written, so a caller can place them
        // inside an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id)
        }
        if (instance.name != null) {
            jsonGenerator.writeStringField("name", instance.name)
        }
        val offerTypes = instance.offerTypes
        if (offerTypes != null) {
            jsonGenerator.writeFieldName("offer_types")
            jsonGenerator.writeStartArray()
            for (u in offerTypes) {
                if (u != null) {
                    jsonGenerator.writeString(u)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (instance.sortOrder != null) {
            jsonGenerator.writeNumberField("sort_order", instance.sortOrder!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
