/*
 * Reads and writes ActivityDataLoyalty as JSON through a streaming Jackson parser and generator.
 * parse checks that the value is an object, then hands each field name and value to parseField,
 * which copies the seven known string fields onto a new instance. serialize writes those fields
 * back and leaves out any that are null.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ActivityDataLoyalty$$JsonObjectMapper` : JsonMapper<ActivityDataLoyalty>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ActivityDataLoyalty? {

        val instance = ActivityDataLoyalty()

        // A fresh parser has no current token yet, so it is moved onto the first one.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Any value that is not an object, such as JSON null or an array, is skipped whole and
        // gives null rather than an empty instance.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()

            parseField(instance, fieldName, jsonParser)

            // Moves past a nested object or array left under an unknown field, so the next
            // nextToken lands on the following name; on scalars it does nothing.
            jsonParser.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: ActivityDataLoyalty, fieldName: String?, jsonParser: JsonParser) {
        // Unknown names are ignored. getValueAsString(null) returns the printed form of any
        // scalar, so {"purchaseAmount": 12.5} stores "12.5"; JSON null, objects and arrays store
        // null.
        when (fieldName) {
            "currentTier" -> instance.currentTier = jsonParser.getValueAsString(null)
            "distanceToNextTier" -> instance.distanceToNextTier = jsonParser.getValueAsString(null)
            "rewardType" -> instance.rewardType = jsonParser.getValueAsString(null)
            "rewardExpiration" -> instance.rewardExpiration = jsonParser.getValueAsString(null)
            "purchaseAmount" -> instance.purchaseAmount = jsonParser.getValueAsString(null)
            "purchaseDate" -> instance.purchaseDate = jsonParser.getValueAsString(null)
            "receiptUpload" -> instance.receiptUpload = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(instance: ActivityDataLoyalty, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false only the fields are written, into an object the caller has
        // already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (instance.currentTier != null) {
            jsonGenerator.writeStringField("currentTier", instance.currentTier!!)
        }
        if (instance.distanceToNextTier != null) {
            jsonGenerator.writeStringField("distanceToNextTier", instance.distanceToNextTier!!)
        }
        if (instance.purchaseAmount != null) {
            jsonGenerator.writeStringField("purchaseAmount", instance.purchaseAmount!!)
        }
        if (instance.purchaseDate != null) {
            jsonGenerator.writeStringField("purchaseDate", instance.purchaseDate!!)
        }
        if (instance.receiptUpload != null) {
            jsonGenerator.writeStringField("receiptUpload", instance.receiptUpload!!)
        }
        if (instance.rewardExpiration != null) {
            jsonGenerator.writeStringField("rewardExpiration", instance.rewardExpiration!!)
        }
        if (instance.rewardType != null) {
            jsonGenerator.writeStringField("rewardType", instance.rewardType!!)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
