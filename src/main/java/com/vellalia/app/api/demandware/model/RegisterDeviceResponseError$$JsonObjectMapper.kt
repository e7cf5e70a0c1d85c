package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `RegisterDeviceResponseError$$JsonObjectMapper` : JsonMapper<RegisterDeviceResponseError>() {
    /**
     * Returns null unless the checked token is START_OBJECT, which makes errorCode null when the
     * captured text is not a JSON object.
     */
    override fun parse(parser: JsonParser): RegisterDeviceResponseError? {
        val instance = RegisterDeviceResponseError()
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

    override fun serialize(objectToSerialize: RegisterDeviceResponseError, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.A()
        }
        if (objectToSerialize.code != null) {
            generator.a("code", objectToSerialize.code!!)
        }
        if (writeStartAndEnd) {
            generator.c()
        }
    }

    /**
     * code is the only key handled. A JSON null leaves it null instead of being read as an Int.
     */
    override fun parseField(instance: RegisterDeviceResponseError, fieldName: String?, parser: JsonParser) {
        when {
            "code".equals(fieldName) -> instance.code = if (parser.z() === JsonToken.VALUE_NULL) null else parser.I()
        }
    }
}
