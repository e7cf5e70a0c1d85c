/*
 * Maps the offers response between JSON and OffersPayload. parse walks the top-level object and
 * sends each value to parseField. Scalar fields are set directly. The three list fields are built
 * by looping over array elements and handing each one to the OfferCategory, OfferGroup or Offer
 * mapper held in the companion. serialize mirrors this: it writes only non-null properties, in
 * alphabetical key order, and lets the same element mappers write each list entry as a complete
 * object.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `OffersPayload$$JsonObjectMapper` : JsonMapper<OffersPayload>() {
    companion object {
        /**
         * Each mapper is looked up once, when the companion is initialised, and shared by every
         * instance of this mapper. parseField and serialize therefore do no lookup on each call.
         */
        private val offerCategoryMapper: JsonMapper<OfferCategory> = LoganSquare.mapperFor(
            OfferCategory::class.java)

        private val offerGroupMapper: JsonMapper<OfferGroup> = LoganSquare.mapperFor(
            OfferGroup::class.java)


        private val offerMapper: JsonMapper<Offer> = LoganSquare.mapperFor(
            Offer::class.java)
    }

    public override fun parse(jsonParser: JsonParser): OffersPayload? {
        var instance: OffersPayload = OffersPayload()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A response body that is a JSON null or an array, rather than an object, is skipped and
        // gives null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            this.parseField(instance, fieldName, jsonParser)
            // This skips a nested object or array left under an unknown key. For known list fields
            // the parser already sits on END_ARRAY, so this call has no effect.
            jsonParser.skipChildren()
        }
        return instance
    }

    public override fun parseField(
        instance: OffersPayload,
        fieldName: String?,
        jsonParser: JsonParser
    ) {
        if ("available_points" == fieldName) {
            instance.availablePoints =
                if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("offer_categories" == fieldName) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                var list: ArrayList<OfferCategory> = ArrayList<OfferCategory>()
                // Each nextToken moves onto the next element, and the element mapper's parse
                // consumes it through its END_OBJECT, leaving the loop ready for the next element
                // or the closing bracket. A JSON null element makes the category mapper return
                // null, and that null is added to the list.
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    var listItem = offerCategoryMapper.parse(jsonParser)
                    list.add(listItem)
                }
                instance.offerCategories = list
            } else {
                // A value that is not an array, including JSON null, sets the list to null. An
                // empty array gives an empty list.
                instance.offerCategories = null
            }
        } else if ("offer_groups" == fieldName) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                var list: ArrayList<OfferGroup> = ArrayList<OfferGroup>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    var listItem = offerGroupMapper.parse(jsonParser)
                    list.add(listItem)
                }
                instance.offerGroups = list
            } else {
                instance.offerGroups = null
            }
        } else if ("total_points" == fieldName) {
            // A JSON null keeps the count null. Other values go through getValueAsInt, which also
            // converts numeric strings.
            instance.totalPoints =
                if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("total_records" == fieldName) {
            instance.totalRecords =
                if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("user_id" == fieldName) {
            // getValueAsString(null) gives null for a JSON null and the text of other scalars, so
            // a numeric id of 42 becomes "42".
            instance.userId = jsonParser.getValueAsString(null)
        } else if ("user_offers" == fieldName) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                var list: ArrayList<Offer> = ArrayList<Offer>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    var listItem = offerMapper.parse(jsonParser)
                    list.add(listItem)
                }
                instance.userOffers = list
            } else {
                instance.userOffers = null
            }
        }
    }

    public override fun serialize(
        instance: OffersPayload,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // With writeStartAndEnd false, only the fields are written, so a caller can embed them in
        // an object it opened itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.availablePoints != null) {
            jsonGenerator.writeNumberField("available_points", instance.availablePoints!!)
        }
        val offerCategories = instance.offerCategories
        if (offerCategories != null) {
            jsonGenerator.writeFieldName("offer_categories")
            jsonGenerator.writeStartArray()
            // Null elements are skipped, so a list holding a null and one category is written as a
            // one-element array.
            for (offerCategory in offerCategories) {
                if (offerCategory != null) {
                    // Passing true makes each element a complete object inside the array.
                    offerCategoryMapper.serialize(offerCategory, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        val offerGroups = instance.offerGroups
        if (offerGroups != null) {
            jsonGenerator.writeFieldName("offer_groups")
            jsonGenerator.writeStartArray()
            for (offerGroup in offerGroups) {
                if (offerGroup != null) {
                    offerGroupMapper.serialize(offerGroup, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (instance.totalPoints != null) {
            jsonGenerator.writeNumberField("total_points", instance.totalPoints!!)
        }
        if (instance.totalRecords != null) {
            jsonGenerator.writeNumberField("total_records", instance.totalRecords!!)
        }
        if (instance.userId != null) {
            jsonGenerator.writeStringField("user_id", instance.userId)
        }
        // User offers are written last, following the alphabetical key order used throughout
        // serialize.
        val userOffers = instance.userOffers
        if (userOffers != null) {
            jsonGenerator.writeFieldName("user_offers")
            jsonGenerator.writeStartArray()
            for (offer in userOffers) {
                if (offer != null) {
                    // Each offer is written as a full object by the shared Offer mapper.
                    offerMapper.serialize(offer, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
