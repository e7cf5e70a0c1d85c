package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `RegisterDeviceRequest$$JsonObjectMapper` : JsonMapper<RegisterDeviceRequest>() {
    /**
     * Returns null unless the checked token is START_OBJECT. Fields missing from the input keep
     * their constructor defaults, so subscribe stays false.
     */
    override fun parse(parser: JsonParser): RegisterDeviceRequest? {
        val instance = RegisterDeviceRequest()
        if (parser.z() == null) {
            parser.K()
        }
        if (parser.z() != JsonToken.START_OBJECT) {
            parser.L()
            return null
        }
        while (parser.K() !== JsonToken.END_OBJECT) {
            val fieldName = parser.d()
            parser.K()
            parseField(instance, fieldName, parser)
            parser.L()
        }
        return instance
    }

    override fun serialize(objectToSerialize: RegisterDeviceRequest, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.A()
        }
        // Optional strings are omitted when null. These keys must match the @JsonField names,
        // including the lowercase devicecolor and lotcode.
        if (objectToSerialize.deviceColor != null) {
            generator.a("devicecolor", objectToSerialize.deviceColor)
        }
        if (objectToSerialize.lotCode != null) {
            generator.a("lotcode", objectToSerialize.lotCode)
        }
        if (objectToSerialize.model != null) {
            generator.a("model", objectToSerialize.model)
        }
        if (objectToSerialize.productName != null) {
            generator.a("productName", objectToSerialize.productName)
        }
        if (objectToSerialize.purchaseMonth != null) {
            generator.a("purchaseMonth", objectToSerialize.purchaseMonth)
        }
        if (objectToSerialize.purchasePlace != null) {
            generator.a("purchasePlace", objectToSerialize.purchasePlace)
        }
        if (objectToSerialize.purchaseYear != null) {
            generator.a("purchaseYear", objectToSerialize.purchaseYear)
        }
        // subscribe is a non-null Boolean, so it is always written, even when it is false.
        generator.a("subscribe", objectToSerialize.subscribe)
        if (writeStartAndEnd) {
            generator.c()
        }
    }

    /**
     * Keys are compared case-sensitively with String.equals, so "deviceColor" would not match.
     * Unmatched keys are ignored.
     */
    override fun parseField(instance: RegisterDeviceRequest, fieldName: String?, parser: JsonParser) {
        when {
            "devicecolor".equals(fieldName) -> instance.deviceColor = parser.f(null)
            "lotcode".equals(fieldName) ->instance.lotCode = parser.f(null)
            "model".equals(fieldName) ->instance.model = parser.f(null)
            "productName".equals(fieldName) ->instance.productName = parser.f(null)
            "purchaseMonth".equals(fieldName) ->instance.purchaseMonth = parser.f(null)
            "purchasePlace".equals(fieldName) ->instance.purchasePlace = parser.f(null)
            "purchaseYear".equals(fieldName) ->instance.purchaseYear = parser.f(null)
            "subscribe".equals(fieldName) ->instance.subscribe = parser.G()
        }
    }
}
