/*
 * Converts CreateEventResponse to and from JSON with the Jackson streaming API. The nested
 * behaviors and user objects are handed to their own LoganSquare mappers, which are held in the
 * companion. parse steps through each field of the top-level object and lets parseField fill the
 * matching property. serialize writes only non-null properties and asks each nested mapper to
 * write its own braces.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CreateEventResponse$$JsonObjectMapper` : JsonMapper<CreateEventResponse>() {

    override fun parse(jsonParser: JsonParser): CreateEventResponse? {
        val instance = CreateEventResponse()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // After a nested mapper has read behaviors or user, this call only matters for values
            // that parseField left unread, such as an unknown nested field.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(
        instance: CreateEventResponse,
        fieldName: String,
        jsonParser: JsonParser
    ) {
        if ("available_points".equals(fieldName)) {
            instance.availablePoints =
                if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsInt()
        } else if ("behaviors".equals(fieldName)) {
            instance.behaviors =
                COM_VELLALIA_APP_API_LOYALTY_MODEL_BEHAVIORS__JSONOBJECTMAPPER!!.parse(jsonParser)
        } else if ("replay".equals(fieldName)) {
            instance.replay =
                if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) null else jsonParser.getValueAsBoolean()
        } else if ("status".equals(fieldName)) {
            instance.status = jsonParser.getValueAsString(null)
        } else if ("user".equals(fieldName)) {
            instance.user = COM_VELLALIA_APP_API_LOYALTY_MODEL_USER__JSONOBJECTMAPPER!!.parse(jsonParser)
        } else if ("version".equals(fieldName)) {
            instance.version = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(
        instance: CreateEventResponse,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.availablePoints != null) {
            jsonGenerator.writeNumberField("available_points", instance.availablePoints!!)
        }
        if (instance.behaviors != null) {
            // The field name is written here and the nested mapper is passed true, so it opens and
            // closes its own object after the name.
            jsonGenerator.writeFieldName("behaviors")
            COM_VELLALIA_APP_API_LOYALTY_MODEL_BEHAVIORS__JSONOBJECTMAPPER!!.serialize(
                instance.behaviors!!, jsonGenerator, true
            )
        }
        if (instance.replay != null) {
            // The null check above means the written value is the stored true or false.
            jsonGenerator.writeBooleanField("replay", java.lang.Boolean.TRUE == instance.replay)
        }
        if (instance.status != null) {
            jsonGenerator.writeStringField("status", instance.status)
        }
        if (instance.user != null) {
            jsonGenerator.writeFieldName("user")
            COM_VELLALIA_APP_API_LOYALTY_MODEL_USER__JSONOBJECTMAPPER!!.serialize(
                instance.user!!, jsonGenerator, true
            )
        }
        if (instance.version != null) {
            jsonGenerator.writeStringField("version", instance.version)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Both nested mappers are resolved once when the class initialises and are reused for
         * every parse and serialize call.
         */
        private val COM_VELLALIA_APP_API_LOYALTY_MODEL_BEHAVIORS__JSONOBJECTMAPPER = LoganSquare.mapperFor(
            Behaviors::class.java
        )
        private val COM_VELLALIA_APP_API_LOYALTY_MODEL_USER__JSONOBJECTMAPPER = LoganSquare.mapperFor(
            User::class.java
        )
    }
}
