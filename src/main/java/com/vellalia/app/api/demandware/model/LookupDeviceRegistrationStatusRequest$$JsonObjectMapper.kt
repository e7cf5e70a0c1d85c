/*
 * Converts LookupDeviceRegistrationStatusRequest to and from a JSON object with the two keys
 * "lotcode" and "model". parse positions the parser on the root object, then for each key moves to
 * its value and hands both to parseField. serialize writes only the non-null fields, optionally
 * inside its own braces.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `LookupDeviceRegistrationStatusRequest$$JsonObjectMapper` : JsonMapper<LookupDeviceRegistrationStatusRequest>() {

    override
    fun parse(jsonParser: JsonParser): LookupDeviceRegistrationStatusRequest? {
        var instance: LookupDeviceRegistrationStatusRequest?
        instance = LookupDeviceRegistrationStatusRequest()
        // A fresh parser has no current token yet, so it is advanced once to reach the root.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any root other than an object, such as an array, is skipped whole and null is returned.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            instance = null
        } else {
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()
                parseField(instance, fieldName, jsonParser)
                // Skips a nested object or array under a key that parseField ignored, so the loop
                // resumes at the next key.
                jsonParser.skipChildren()
            }
        }
        return instance
    }

    override fun parseField(instance: LookupDeviceRegistrationStatusRequest, fieldName: String, jsonParser: JsonParser) {
        if ("lotcode" == fieldName) {
            instance.lotCode = jsonParser.getValueAsString(null)
        } else if ("model" == fieldName) {
            instance.model = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: LookupDeviceRegistrationStatusRequest, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.lotCode != null) {
            jsonGenerator.writeStringField("lotcode", `object`.lotCode)
        }
        if (`object`.model != null) {
            jsonGenerator.writeStringField("model", `object`.model)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
