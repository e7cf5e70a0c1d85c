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

    /**
     * Yields null when the checked token is not START_OBJECT. An object without a customer key
     * gives an instance whose customer is null.
     */
    override fun parse(jsonParser: JsonParser): CustomerResponse? {
        val instance = CustomerResponse()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() == JsonToken.START_OBJECT) {
            while (jsonParser.K() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.d()
                jsonParser.K()
                parseField(instance, fieldName, jsonParser)
                jsonParser.L()
            }
            return instance
        }
        jsonParser.L()
        return null
    }

    /**
     * Only the customer key is read, and every other name is ignored.
     */
    override fun parseField(instance: CustomerResponse, fieldName: String, jsonParser: JsonParser) {
        if ("customer" == fieldName) {
            instance.customer = customerMapper.parse(jsonParser)
        }
    }

    override fun serialize(instance: CustomerResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        // A null customer is omitted rather than written, which parses back to null.
        if (instance.customer != null) {
            jsonGenerator.f("customer")
            customerMapper.serialize(instance.customer, jsonGenerator, true)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
