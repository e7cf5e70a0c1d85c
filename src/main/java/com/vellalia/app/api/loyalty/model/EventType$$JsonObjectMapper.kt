/*
 * Converts EventType to and from JSON through Jackson's streaming parser and generator, under
 * LoganSquare's JsonMapper contract. parse walks one JSON object token by token and hands each
 * value to parseField, which picks the property by its literal JSON key. serialize writes back
 * only the non-null properties under the same keys, so these strings must stay in step with the
 * @JsonField names on EventType.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `EventType$$JsonObjectMapper` : JsonMapper<EventType>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): EventType? {
        val instance = EventType()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object (an array, a scalar or JSON null) yields null, and
        // skipChildren steps over any nested structure so the parser is left just past that value.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a key, advances to its value and lets parseField consume it.
        // skipChildren then passes over an object or array value that parseField ignored, such as
        // one under an unknown key, so the next nextToken lands on a key or END_OBJECT.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(eventType: EventType, fieldName: String?, jsonParser: JsonParser) {
        // Unknown keys match no branch and are skipped. Int fields turn an explicit JSON null into
        // null and coerce anything else with getValueAsInt, so the string "7" becomes 7 and
        // unconvertible values become 0.
        if ("event_stream_event_category_id" == fieldName) {
            eventType.eventStreamEventCategoryId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null;
        } else if ("event_stream_stream_id" == fieldName) {
            eventType.eventStreamStreamId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null;
        } else if ("id" == fieldName) {
            eventType.id = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null;
        } else if ("name" == fieldName) {
            eventType.name = jsonParser.getValueAsString(null);
        } else if ("slug" == fieldName) {
            eventType.slug = jsonParser.getValueAsString(null);
        }
    }

    @Throws(IOException::class)
    override fun serialize(eventType: EventType, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null properties are left out rather than written as JSON null; parse gets them back as
        // null only because EventType's properties default to null.
        if (eventType.eventStreamEventCategoryId != null) {
            jsonGenerator.writeNumberField("event_stream_event_category_id", eventType.eventStreamEventCategoryId!!)
        }
        if (eventType.eventStreamStreamId != null) {
            jsonGenerator.writeNumberField("event_stream_stream_id", eventType.eventStreamStreamId!!)
        }
        if (eventType.id != null) {
            jsonGenerator.writeNumberField("id", eventType.id!!)
        }
        if (eventType.name != null) {
            jsonGenerator.writeStringField("name", eventType.name!!)
        }
        if (eventType.slug != null) {
            jsonGenerator.writeStringField("slug", eventType.slug!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
