/*
 * Reads and writes the single customer key of a CustomerResponse. The nested object goes to the
 * Customer mapper, which is obtained from LoganSquare when the class loads.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CustomerResponse$$JsonObjectMapper` : JsonMapper<CustomerResponse>() {

    companion object {
        private val customerMapper = LoganSquare.mapperFor(Customer::class.java)
    }

    override fun parse(jsonParser: JsonParser): CustomerResponse? {
        val instance = CustomerResponse()
        // A fresh parser has no current token yet, so it is advanced once; a caller parsing
        // mid-stream leaves it already on START_OBJECT.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()
                parseField(instance, fieldName, jsonParser)
                // Unknown keys with object or array values are jumped over here, so they never
                // derail the loop.
                jsonParser.skipChildren()
            }
            return instance
        }
        // Any value that is not an object, such as null or an array, is skipped whole and yields
        // null instead of an instance.
        jsonParser.skipChildren()
        return null
    }

    override fun parseField(instance: CustomerResponse, fieldName: String, jsonParser: JsonParser) {
        if ("customer" == fieldName) {
            instance.customer = customerMapper.parse(jsonParser)
        }
    }

    override fun serialize(instance: CustomerResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.customer != null) {
            jsonGenerator.writeFieldName("customer")
            customerMapper.serialize(instance.customer, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
