package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare resolves mappers by the "$$JsonObjectMapper" class name suffix
class `LookupDeviceRegistrationStatusResponse$$JsonObjectMapper` : JsonMapper<LookupDeviceRegistrationStatusResponse>() {
    /**
     * Returns null instead of throwing unless the checked token is START_OBJECT. Keys missing from
     * the input leave their fields null.
     */
    override fun parse(parser: JsonParser): LookupDeviceRegistrationStatusResponse? {
        val instance = LookupDeviceRegistrationStatusResponse()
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

    override fun serialize(objectToSerialize: LookupDeviceRegistrationStatusResponse, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.A()
        }
        // Null properties are left out of the output rather than written as JSON null.
        if (objectToSerialize.exists != null) {
            generator.a("exists", objectToSerialize.exists!!)
        }
        if (objectToSerialize.status != null) {
            generator.a("status", objectToSerialize.status)
        }
        if (writeStartAndEnd) {
            generator.c()
        }
    }

    /**
     * Unknown keys match no branch and are ignored. An explicit JSON null for exists is checked
     * first, so it stays null instead of being read as a Boolean.
     */
    override fun parseField(instance: LookupDeviceRegistrationStatusResponse, fieldName: String?, parser: JsonParser) {
        when {
            "exists".equals(fieldName) -> instance.exists = if (parser.z() === JsonToken.VALUE_NULL) null else parser.G()
            "status".equals(fieldName) -> instance.status = parser.f(null)
        }
    }
}
