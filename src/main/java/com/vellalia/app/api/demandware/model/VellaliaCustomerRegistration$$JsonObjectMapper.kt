/*
 * Maps VellaliaCustomerRegistration to and from JSON. The "customer" value is handed to the
 * VellaliaCustomer mapper, "password" is read as a string, and every other key goes to the base
 * CustomerRegistration mapper. serialize writes the nested customer as a full object, then the
 * password, then lets the parent append its fields inside the same braces.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.model.CustomerRegistration

class `VellaliaCustomerRegistration$$JsonObjectMapper` : JsonMapper<VellaliaCustomerRegistration>() {

    companion object {

        private val parentObjectMapper: JsonMapper<CustomerRegistration> = LoganSquare.mapperFor<CustomerRegistration>(CustomerRegistration::class.java)

        /**
         * The nested customer goes through the VellaliaCustomer mapper, so its "c_" fields are
         * read and written too.
         */
        private val vellaliaCustomerMapper: JsonMapper<VellaliaCustomer> = LoganSquare.mapperFor<VellaliaCustomer>(VellaliaCustomer::class.java)
    }

    override
    fun parse(jsonParser: JsonParser): VellaliaCustomerRegistration? {
        var instance: VellaliaCustomerRegistration?
        instance = VellaliaCustomerRegistration()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            instance = null
        } else {
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()
                parseField(instance, fieldName, jsonParser)
                jsonParser.skipChildren()
            }
        }
        return instance
    }

    override fun parseField(instance: VellaliaCustomerRegistration, fieldName: String, jsonParser: JsonParser) {
        if ("customer" == fieldName) {
            // The parser already sits on the value, so the nested parse sees START_OBJECT without
            // advancing and stops on its END_OBJECT; a null or non-object value gives a null
            // customer.
            instance.customer = vellaliaCustomerMapper.parse(jsonParser)
        } else if ("password" == fieldName) {
            // A JSON null password stays null.
            instance.password = jsonParser.getValueAsString(null)
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: VellaliaCustomerRegistration, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.customer != null) {
            jsonGenerator.writeFieldName("customer")
            // Passing true makes the nested mapper write its own braces after the key.
            vellaliaCustomerMapper.serialize(`object`.customer!!, jsonGenerator, true)
        }
        if (`object`.password != null) {
            jsonGenerator.writeStringField("password", `object`.password)
        }
        // Called with false so the base fields share this object; it must come before
        // writeEndObject.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
