/*
 * Converts ActivityDataApp to and from JSON through three string fields. parse walks the object's
 * keys and lets parseField set the matching property, and the value of any other key is skipped.
 * serialize writes only the non-null fields. ActivityData's mapper gets the ActivityDataApp mapper
 * from LoganSquare for its "app" key.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ActivityDataApp$$JsonObjectMapper` : JsonMapper<ActivityDataApp>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ActivityDataApp? {
        val instance = ActivityDataApp()
        // The parser advances only when no token is current, as at the top of a stream.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // A non-object value yields null. For example, "app": "x" leaves app null in the parent.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: ActivityDataApp?, fieldName: String?, jsonParser: JsonParser) {
        // getValueAsString(null) gives null for JSON null, objects and arrays, and gives text for
        // numbers and booleans. For example, "version": 3 becomes "3".
        when (fieldName) {
            "name" -> instance!!.name = jsonParser.getValueAsString(null)
            "version" -> instance!!.version = jsonParser.getValueAsString(null)
            "versionString" -> instance!!.versionString = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(activityDataApp: ActivityDataApp?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // activityDataApp must be non-null. Null fields are left out, so a round trip keeps them
        // null.
        if (activityDataApp!!.name != null) {
            jsonGenerator.writeStringField("name", activityDataApp.name)
        }
        if (activityDataApp.version != null) {
            jsonGenerator.writeStringField("version", activityDataApp.version)
        }
        if (activityDataApp.versionString != null) {
            jsonGenerator.writeStringField("versionString", activityDataApp.versionString)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
