/*
 * Reads and writes MemberResponse JSON with Jackson's streaming parser and generator. parse walks
 * the object's keys and hands each value to parseField, which sets status from "status" and passes
 * "payload" to the Member mapper. serialize writes the same two keys back and leaves out any that
 * are null. The Member mapper is looked up once, when the companion is initialized, and every call
 * shares it.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `MemberResponse$$JsonObjectMapper` : JsonMapper<MemberResponse>() {
    companion object {
        private val memberMapper: JsonMapper<Member> = LoganSquare.mapperFor(Member::class.java)
    }

    public override fun parse(jsonParser: JsonParser): MemberResponse? {
        var instance: MemberResponse = MemberResponse()
        // A fresh parser has no current token yet, so one step moves it onto the opening brace.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            this.parseField(instance, fieldName, jsonParser)
            // Skips the value of an unknown key when it is an object or array. After parseField
            // has consumed a value, the parser sits on its closing token, where this does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    public override fun parseField(instance: MemberResponse, fieldName: String?, jsonParser: JsonParser) {
        if ("payload" == fieldName) {
            instance.member = memberMapper.parse(jsonParser)
        } else if ("status" == fieldName) {
            instance.status = jsonParser.getValueAsString(null)
        }
    }

    public override fun serialize(instance: MemberResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.member != null) {
            jsonGenerator.writeFieldName("payload")
            memberMapper.serialize(instance.member, jsonGenerator, true)
        }
        if (instance.status != null) {
            jsonGenerator.writeStringField("status", instance.status)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
