/*
 * Converts AuthResponse to and from JSON in the same way as the Attribute mapper: parse checks for
 * an object, passes each field value to parseField and skips anything left unread, and serialize
 * writes only non-null properties. JSON keys are snake_case, such as access_token, while the
 * properties are camelCase.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare looks this mapper up by the "$$JsonObjectMapper" suffix.
class `AuthResponse$$JsonObjectMapper` : JsonMapper<AuthResponse>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): AuthResponse? {
        var instance : AuthResponse? = AuthResponse()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance!!, fieldName, jsonParser)
            // Skips any nested object or array under an unknown key so the loop stays on this
            // object's field names.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(authResponse: AuthResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("access_token".equals(fieldName)) {
            authResponse.accessToken = jsonParser.getValueAsString(null)
        }
        else if ("expires_in".equals(fieldName)) {
            // The VALUE_NULL check keeps a JSON null as null, since getValueAsLong would give 0; a
            // numeric string such as "3600" is converted to 3600.
            authResponse.expiresIn = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsLong() else null
        }
        else if ("scope".equals(fieldName)) {
            authResponse.scope = jsonParser.getValueAsString(null)
        }
        else if ("token_type".equals(fieldName)) {
            authResponse.tokenType = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(authResponse: AuthResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Wrapping braces are left to the caller when writeStartAndEnd is false.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (authResponse.accessToken != null) {
            jsonGenerator.writeStringField("access_token", authResponse.accessToken)
        }
        if (authResponse.expiresIn != null) {
            // expires_in is written as a JSON number, not text.
            jsonGenerator.writeNumberField("expires_in", authResponse.expiresIn!!)
        }
        if (authResponse.scope != null) {
            jsonGenerator.writeStringField("scope", authResponse.scope)
        }
        if (authResponse.tokenType != null) {
            jsonGenerator.writeStringField("token_type", authResponse.tokenType)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
