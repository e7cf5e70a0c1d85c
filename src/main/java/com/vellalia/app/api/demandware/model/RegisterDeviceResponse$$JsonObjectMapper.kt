package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `RegisterDeviceResponse$$JsonObjectMapper` : JsonMapper<RegisterDeviceResponse>() {
    /**
     * Returns null unless the checked token is START_OBJECT. Fields missing from the input stay
     * null.
     */
    override fun parse(parser: JsonParser): RegisterDeviceResponse? {
        val instance = RegisterDeviceResponse()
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

    override fun serialize(objectToSerialize: RegisterDeviceResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.A()
        }
        // Each nullable property is written only when set, so a response parsed with missing keys
        // serializes without them.
        if (objectToSerialize.deviceId != null) {
            generator.a("deviceId", objectToSerialize.deviceId!!)
        }
        if (objectToSerialize.message != null) {
            generator.a("message", objectToSerialize.message)
        }
        if (objectToSerialize.status != null) {
            generator.a("status", objectToSerialize.status)
        }
        if (objectToSerialize.success != null) {
            generator.a("success", objectToSerialize.success!!)
        }
        if (writeStartAndEnd) {
            generator.c()
        }
    }

    /**
     * deviceId and success check for VALUE_NULL first, so a JSON null stays null instead of being
     * read as a number or Boolean.
     */
    override fun parseField(instance: RegisterDeviceResponse, fieldName: String?, parser: JsonParser) {
        when {
            "deviceId".equals(fieldName) -> instance.deviceId = if (parser.z() === JsonToken.VALUE_NULL) null else parser.I()
            "message".equals(fieldName) -> instance.message = parser.f(null)
            "status".equals(fieldName) -> instance.status = parser.f(null)
            "success".equals(fieldName) -> instance.success = if (parser.z() === JsonToken.VALUE_NULL) null else parser.G()
        }
    }
}
