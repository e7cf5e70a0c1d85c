/*
 * Converts PurchasePlace to and from JSON with Jackson streaming calls. parse walks one object's
 * fields and hands each one to parseField, which reads only storeName. serialize writes storeName
 * back only when it is non-null.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare finds this mapper by its class name, so the "$$JsonObjectMapper" suffix must stay
class `PurchasePlace$$JsonObjectMapper` : JsonMapper<PurchasePlace>() {
    override fun parse(jsonParser: JsonParser): PurchasePlace? {
        val instance = PurchasePlace()
        // A fresh parser has no current token yet, so it is advanced once. When parse is called
        // for a nested value, the parser is already sitting on that value.
        if (jsonParser.currentToken == null)
            jsonParser.nextToken()
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Passes over whatever parseField left unread, so an unknown field holding an object
            // or array, such as "extra":{"a":1}, is skipped whole.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: PurchasePlace, fieldName: String?, jsonParser: JsonParser) {
        if ("storeName" == fieldName) {
            instance.storeName = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: PurchasePlace, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.storeName != null) {
            jsonGenerator.writeStringField("storeName", `object`.storeName)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
