/*
 * Reads and writes ActivityDataHandleFirmwareVersion as a JSON object with three string keys:
 * current, latest and previous. The ActivityDataHandle mapper calls it for its nested value. When
 * writing, that mapper emits the key itself and then calls serialize with writeStartAndEnd true.
 * parse walks the object's fields until END_OBJECT and passes each value to parseField, and
 * serialize leaves out any key whose value is null.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataHandleFirmwareVersion$$JsonObjectMapper` : JsonMapper<ActivityDataHandleFirmwareVersion>() {
    override fun parse(jp: JsonParser): ActivityDataHandleFirmwareVersion? {
        val instance = ActivityDataHandleFirmwareVersion()
        // A nested call arrives already on START_OBJECT, so the parser advances only when it has
        // no current token.
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            // After skipChildren the parser rests on the end of the skipped value, so the caller's
            // own skipChildren finds nothing more to skip.
            return null
        }
        // Unknown keys pass through parseField without effect. skipChildren() runs after every field.
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ActivityDataHandleFirmwareVersion, fieldName: String, jp: JsonParser) {
        if ("current" == fieldName) {
            // Gives null for JSON null and for nested structures, and returns numbers as their
            // text, so 2 becomes "2".
            instance.current = jp.getValueAsString(null)
        } else if ("latest" == fieldName) {
            instance.latest = jp.getValueAsString(null)
        } else if ("previous" == fieldName) {
            instance.previous = jp.getValueAsString(null)
        }
    }

    override fun serialize(
            obj: ActivityDataHandleFirmwareVersion, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // The nested call from the ActivityDataHandle mapper always passes true here, which gives
        // the firmwareVersion key its own braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj.current != null) {
            jsonGenerator.writeStringField("current", obj.current!!)
        }
        if (obj.latest != null) {
            jsonGenerator.writeStringField("latest", obj.latest!!)
        }
        if (obj.previous != null) {
            jsonGenerator.writeStringField("previous", obj.previous!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
