/*
 * Converts between JSON objects and product instances using Jackson's streaming parser and
 * generator, as LoganSquare's JsonMapper. parse walks one object's key/value pairs, hands each to
 * parseField by key, and then skips any nested value so the loop stays aligned on the next key.
 * serialize writes only the non-null fields, as string fields, optionally wrapped in the object's
 * braces. The key strings here must match the @JsonField names on the model class, or values will
 * be dropped on parse.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * The name follows the pattern LoganSquare uses to find the mapper for a model class, so renaming
 * this class breaks that lookup.
 */
class `ActivityDataRecommendationProduct$$JsonObjectMapper` : JsonMapper<ActivityDataRecommendationProduct>() {

    
    /**
     * Works both on a fresh parser and when a parent mapper has already positioned the parser on
     * this object's START_OBJECT, as the routine mapper does inside its products array.
     */
    override fun parse(jsonParser: JsonParser): ActivityDataRecommendationProduct? {
        val instance = ActivityDataRecommendationProduct()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object, such as JSON null, a number or an array, is consumed
        // (skipChildren skips a whole array) and yields null instead of a product.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass lands on a FIELD_NAME, reads the key, steps to its value and handles it. For
        // {"product_code":"A1","extra":{"k":1}}, product_code is set to "A1", while for extra the
        // parser sits on START_OBJECT and the skipChildren below jumps to its matching END_OBJECT,
        // so the next pass sees the outer END_OBJECT.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Does nothing on scalar values; on an object or array value it moves to that value's
            // closing token.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Matching is exact and case-sensitive, and an unknown or null key leaves the instance
     * unchanged; a repeated key overwrites the earlier value. getValueAsString(null) returns the
     * text of a string, the textual form of other scalars (true becomes "true", 3 becomes "3"),
     * and null for JSON null, objects and arrays.
     */
    override fun parseField(instance: ActivityDataRecommendationProduct, fieldName: String?, jsonParser: JsonParser) {
        when {
            "is_product_auto_replenished".equals(fieldName) -> {
                instance.productAutoReplenished = jsonParser.getValueAsString(null)
            }
            
            "product_code".equals(fieldName) -> {
                instance.productCode = jsonParser.getValueAsString(null)
            }
            
            "is_product_custom_added".equals(fieldName) -> {
                instance.productCustomAdded = jsonParser.getValueAsString(null)
            }
            
            "product_expiration_date".equals(fieldName) -> {
                instance.productExpirationDate = jsonParser.getValueAsString(null)
            }
            
            "product_format".equals(fieldName) -> {
                instance.productFormat = jsonParser.getValueAsString(null)
            }
            
            "product_how_to_instructions".equals(fieldName) -> {
                instance.productHowToInstructions = jsonParser.getValueAsString(null)
            }
            
            "product_image_url".equals(fieldName) -> {
                instance.productImageUrl = jsonParser.getValueAsString(null)
            }
            
            "product_ingredients".equals(fieldName) -> {
                instance.productIngredients = jsonParser.getValueAsString(null)
            }
            
            "product_name".equals(fieldName) -> {
                instance.productName = jsonParser.getValueAsString(null)
            }
            
            "is_product_selected".equals(fieldName) -> {
                instance.productSelected = jsonParser.getValueAsString(null)
            }
            
            "product_type".equals(fieldName) -> {
                instance.productType = jsonParser.getValueAsString(null)
            }
            
            "product_uom".equals(fieldName) -> {
                instance.productUom = jsonParser.getValueAsString(null)
            }
            
            "product_url".equals(fieldName) -> {
                instance.productUrl = jsonParser.getValueAsString(null)
            }
            
            "reorder_frequency".equals(fieldName) -> {
                instance.reorderFrequency = jsonParser.getValueAsString(null)
            }
            
            "skincare_product".equals(fieldName) -> {
                instance.skincareProduct = jsonParser.getValueAsString(null)
            }
            
            "sku_code".equals(fieldName) -> {
                instance.skuCode = jsonParser.getValueAsString(null)
            }
            
        }
    }

    /**
     * Fields are written in alphabetical key order, regardless of constructor order, and null
     * fields are left out rather than written as JSON null. For a product with only productCode
     * "A1" and skuCode "S1" and writeStartAndEnd true, the output is
     * {"product_code":"A1","sku_code":"S1"}. Passing false lets a caller write these fields into
     * an object it has already opened.
     */
    override fun serialize(instance: ActivityDataRecommendationProduct?, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // instance must be non-null; the !! throws a NullPointerException otherwise, before any
        // field is written.
        if (instance!!.productAutoReplenished != null) {
            generator.writeStringField("is_product_auto_replenished", instance.productAutoReplenished)
        }

        if (instance.productCode != null) {
            generator.writeStringField("product_code", instance.productCode)
        }

        if (instance.productCustomAdded != null) {
            generator.writeStringField("is_product_custom_added", instance.productCustomAdded)
        }

        if (instance.productExpirationDate != null) {
            generator.writeStringField("product_expiration_date", instance.productExpirationDate)
        }

        if (instance.productFormat != null) {
            generator.writeStringField("product_format", instance.productFormat)
        }

        if (instance.productHowToInstructions != null) {
            generator.writeStringField("product_how_to_instructions", instance.productHowToInstructions)
        }

        if (instance.productImageUrl != null) {
            generator.writeStringField("product_image_url", instance.productImageUrl)
        }

        if (instance.productIngredients != null) {
            generator.writeStringField("product_ingredients", instance.productIngredients)
        }

        if (instance.productName != null) {
            generator.writeStringField("product_name", instance.productName)
        }

        if (instance.productSelected != null) {
            generator.writeStringField("is_product_selected", instance.productSelected)
        }

        if (instance.productType != null) {
            generator.writeStringField("product_type", instance.productType)
        }

        if (instance.productUom != null) {
            generator.writeStringField("product_uom", instance.productUom)
        }

        if (instance.productUrl != null) {
            generator.writeStringField("product_url", instance.productUrl)
        }

        if (instance.reorderFrequency != null) {
            generator.writeStringField("reorder_frequency", instance.reorderFrequency)
        }

        if (instance.skincareProduct != null) {
            generator.writeStringField("skincare_product", instance.skincareProduct)
        }

        if (instance.skuCode != null) {
            generator.writeStringField("sku_code", instance.skuCode)
        }

        // Closes the object only when this call opened it, keeping braces balanced for callers
        // that pass false.
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
