package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * There is no parent mapper, so this class alone decides which keys are read and written.
 */
class `LookupDeviceRegistrationStatusRequest$$JsonObjectMapper` : JsonMapper<LookupDeviceRegistrationStatusRequest>() {

    override
    fun parse(jsonParser: JsonParser): LookupDeviceRegistrationStatusRequest? {
        var instance: LookupDeviceRegistrationStatusRequest?
        instance = LookupDeviceRegistrationStatusRequest()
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

    /**
     * Keys other than "lotcode" and "model" are skipped without error, because there is no base
     * mapper to hand them to.
     */
    override fun parseField(instance: LookupDeviceRegistrationStatusRequest, fieldName: String, jsonParser: JsonParser) {
        if ("lotcode" == fieldName) {
            instance.lotCode = jsonParser.f(null)
        } else if ("model" == fieldName) {
            instance.model = jsonParser.f(null)
        }
    }

    /**
     * Writes "lotcode" before "model" and leaves out null values. With writeStartAndEnd false, the
     * caller must open and close the enclosing object.
     */
    override fun serialize(`object`: LookupDeviceRegistrationStatusRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (`object`.lotCode != null) {
            jsonGenerator.a("lotcode", `object`.lotCode)
        }
        if (`object`.model != null) {
            jsonGenerator.a("model", `object`.model)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
