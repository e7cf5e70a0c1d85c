package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `OfferCategory$$JsonObjectMapper` : JsonMapper<OfferCategory>() {
    /**
     * Returns null, not an empty instance, when the input is not an object. Keys with no branch in
     * parseField are ignored.
     */
    public override fun parse(jsonParser: JsonParser): OfferCategory? {
        val instance: OfferCategory = OfferCategory()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() != JsonToken.START_OBJECT) {
            jsonParser.L()
            return null
        }
        while (jsonParser.K() !== JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.d()
            jsonParser.K()
            this.parseField(instance, fieldName, jsonParser)
            jsonParser.L()
        }
        return instance
    }

    public override fun parseField(instance: OfferCategory, fieldName: String?, jsonParser: JsonParser) {
        if ("id" == fieldName) {
            instance.id = jsonParser.f(null)
        } else if ("name" == fieldName) {
            instance.name = jsonParser.f(null)
        } else if ("offer_types" == fieldName) {
            // Any non-array value, including JSON null, leaves offerTypes null. An empty array
            // gives an empty list.
            if (jsonParser.z() == JsonToken.START_ARRAY) {
                var list: ArrayList<String> = ArrayList<String>()
                while (jsonParser.K() !== JsonToken.END_ARRAY) {
                    list.add(jsonParser.f(null))
                }
                instance.offerTypes = list
            } else {
                instance.offerTypes = null
            }
        } else if ("sort_order" == fieldName) {
            // A JSON null keeps sortOrder null instead of turning it into 0.
            instance.sortOrder =
                if (jsonParser.z() != JsonToken.VALUE_NULL) jsonParser.I() else null
        }
    }

    /**
     * Null fields are left out, so a missing key and a null value serialize the same way. With
     * writeStartAndEnd false, the caller supplies the enclosing object.
     */
    public override fun serialize(
        instance: OfferCategory,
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
        val offerTypes = instance.offerTypes
        if (offerTypes != null) {
            jsonGenerator.f("offer_types")
            jsonGenerator.z()
            for (u in offerTypes) {
                // Null entries are dropped, so the written array can be shorter than the list.
                if (u != null) {
                    jsonGenerator.h(u)
                }
            }
            jsonGenerator.b()
        }
        if (instance.sortOrder != null) {
            jsonGenerator.a("sort_order", instance.sortOrder!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
