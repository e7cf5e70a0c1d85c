/*
 * Converts between JSON objects and routine instances with the same parse, parseField and
 * serialize scheme as the product mapper. The products key holds an array whose elements are
 * handed one by one to the product mapper, in both directions. Scalar routine fields are read as
 * text and written only when non-null.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataRecommendationRoutine$$JsonObjectMapper` : JsonMapper<ActivityDataRecommendationRoutine>() {

    /**
     * Looked up once per instance of this mapper and reused for every product element parsed or
     * serialized.
     */
    private val ACTIVITY_DATA_RECOMMENDATION_PRODUCT__JSONOBJECTMAPPER: JsonMapper<ActivityDataRecommendationProduct> = LoganSquare.mapperFor(ActivityDataRecommendationProduct::class.java)

    /**
     * Starts from an empty routine, advances a fresh parser to its first token, returns null for
     * any non-object value, and dispatches each key to parseField, skipping nested values
     * afterwards so the loop stays on the next key.
     */
    override fun parse(jsonParser: JsonParser): ActivityDataRecommendationRoutine? {
        val instance = ActivityDataRecommendationRoutine()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Keys match exactly and case-sensitively; unknown keys are ignored, and a repeated key
     * overwrites the earlier value.
     */
    override fun parseField(instance: ActivityDataRecommendationRoutine, fieldName: String?, jsonParser: JsonParser) {
        when {
            "device_accessory_id".equals(fieldName) -> {
                instance.deviceAccessoryId = jsonParser.getValueAsString(null);
            }
            "external_routine_id".equals(fieldName) -> {
                instance.externalRoutineId = jsonParser.getValueAsString(null);
            }
            "products".equals(fieldName) -> {
                // A new list is built for each products key, so a repeated key replaces the
                // earlier list instead of adding to it.
                val list = ArrayList<ActivityDataRecommendationProduct>();
                // A non-array value such as null or an object sets products to null; an object
                // value is then skipped by skipChildren in parse. An empty array gives an empty
                // list.
                if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                    // After each object element, the product mapper leaves the parser on that
                    // element's END_OBJECT, so nextToken moves on to the next element or
                    // END_ARRAY. Elements that are not objects parse to null and are dropped, so
                    // [{"product_code":"A"}, null, 5] yields a list of one product.
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                        val item = ACTIVITY_DATA_RECOMMENDATION_PRODUCT__JSONOBJECTMAPPER.parse(jsonParser)
                        if (item != null) list.add(item)
                    }
                    instance.products = list
                } else {
                    instance.products = null;
                }
            }
            "routine_desc".equals(fieldName) -> {
                instance.routineDesc = jsonParser.getValueAsString(null);
            }
            "routine_name".equals(fieldName) -> {
                instance.routineName = jsonParser.getValueAsString(null);
            }
            "routine_type".equals(fieldName) -> {
                instance.routineType = jsonParser.getValueAsString(null);
            }
        }
    }

    /**
     * instance must be non-null, as the !! below throws otherwise. Keys are written in
     * alphabetical order, and null scalar fields are left out. A null product list omits the
     * products key, while an empty list writes "products":[].
     */
    override fun serialize(instance: ActivityDataRecommendationRoutine?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        if (instance!!.deviceAccessoryId != null) {
            generator.writeStringField("device_accessory_id", instance.deviceAccessoryId);
        }
        if (instance.externalRoutineId != null) {
            generator.writeStringField("external_routine_id", instance.externalRoutineId);
        }
        // Copying the property into a local value lets the null check smart-cast it, since a var
        // property cannot be smart-cast.
        val lstProduct = instance.products
        if (lstProduct != null) {
            generator.writeFieldName("products")
            generator.writeStartArray()
            for (product in lstProduct) {
                if (product != null) {
                    // true makes each product write its own braces, so each array element is a
                    // complete JSON object.
                    ACTIVITY_DATA_RECOMMENDATION_PRODUCT__JSONOBJECTMAPPER.serialize(product, generator, true)
                }
            }
            generator.writeEndArray()
        }
        if (instance.routineDesc != null) {
            generator.writeStringField("routine_desc", instance.routineDesc);
        }
        if (instance.routineName != null) {
            generator.writeStringField("routine_name", instance.routineName);
        }
        if (instance.routineType != null) {
            generator.writeStringField("routine_type", instance.routineType);
        }
        // Closes the object only when this call opened it, so a caller that passed false keeps
        // control of the enclosing object.
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
