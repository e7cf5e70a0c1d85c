package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare looks this mapper up by the "$$JsonObjectMapper" suffix.
class `AuthResponse$$JsonObjectMapper` : JsonMapper<AuthResponse>() {

    /**
     * Returns null when the input is not a JSON object. Missing keys leave the null defaults of
     * AuthResponse().
     */
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): AuthResponse? {
        var instance : AuthResponse? = AuthResponse()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() !== JsonToken.START_OBJECT) {
            jsonParser.L()
            return null
        }
        while (jsonParser.K() !== JsonToken.END_OBJECT) {
            var fieldName = jsonParser.d()
            jsonParser.K()
            parseField(instance!!, fieldName, jsonParser)
            jsonParser.L()
        }
        return instance
    }

    /**
     * Unknown keys fall through every branch without effect. A JSON null for expires_in gives null
     * instead of a number.
     */
    @Throws(IOException::class)
    override fun parseField(authResponse: AuthResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("access_token".equals(fieldName)) {
            authResponse.accessToken = jsonParser.f(null)
        }
        else if ("expires_in".equals(fieldName)) {
            authResponse.expiresIn = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.J() else null
        }
        else if ("scope".equals(fieldName)) {
            authResponse.scope = jsonParser.f(null)
        }
        else if ("token_type".equals(fieldName)) {
            authResponse.tokenType = jsonParser.f(null)
        }
    }

    /**
     * Null properties are omitted instead of written as JSON null. With writeStartAndEnd false,
     * the fields go into an object the caller has opened.
     */
    @Throws(IOException::class)
    override fun serialize(authResponse: AuthResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (authResponse.accessToken != null) {
            jsonGenerator.a("access_token", authResponse.accessToken)
        }
        if (authResponse.expiresIn != null) {
            jsonGenerator.a("expires_in", authResponse.expiresIn!!)
        }
        if (authResponse.scope != null) {
            jsonGenerator.a("scope", authResponse.scope)
        }
        if (authResponse.tokenType != null) {
            jsonGenerator.a("token_type", authResponse.tokenType)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
