package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.model.CustomerRegistration

/**
 * Works like the customer mapper: "customer" and "password" are handled here, and every other key
 * goes to the CustomerRegistration mapper.
 */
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
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() !== JsonToken.START_OBJECT) {
            jsonParser.L()
            instance = null
        } else {
            while (jsonParser.K() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.d()
                jsonParser.K()
                parseField(instance, fieldName, jsonParser)
                jsonParser.L()
            }
        }
        return instance
    }

    override fun parseField(instance: VellaliaCustomerRegistration, fieldName: String, jsonParser: JsonParser) {
        if ("customer" == fieldName) {
            // A "customer" value that is not an object, JSON null included, leaves customer null.
            instance.customer = vellaliaCustomerMapper.parse(jsonParser)
        } else if ("password" == fieldName) {
            instance.password = jsonParser.f(null)
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: VellaliaCustomerRegistration, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (`object`.customer != null) {
            jsonGenerator.f("customer")
            // Passing true wraps the customer in its own nested object under "customer". The base
            // call below passes false, so it writes into the same object instead.
            vellaliaCustomerMapper.serialize(`object`.customer!!, jsonGenerator, true)
        }
        if (`object`.password != null) {
            // The password is written exactly as held whenever it is not null.
            jsonGenerator.a("password", `object`.password)
        }
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
