/*
 * Converts Activity to and from JSON with streaming Jackson tokens, handing the nested
 * event_stream_payload object to the mapper registered for EventStreamPayload. parse checks that
 * the value is an object, then for each field advances to its value and lets parseField set the
 * matching property. Whatever parseField leaves unread is skipped. serialize writes only the
 * non-null properties, with numbers as JSON numbers and the stream id as a string.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Activity$$JsonObjectMapper`: JsonMapper<Activity>() {
  companion object {
    /**
     * Resolved once and reused for every activity, including each element when a response's result
     * array is parsed.
     */
    private val eventStreamPayloadMapper: JsonMapper<EventStreamPayload> = LoganSquare.mapperFor(EventStreamPayload::class.java)
  }

  override fun parse(parser: JsonParser?): Activity? {
    val instance = Activity()
 
    if (parser!!.getCurrentToken() == null) {
      // The parser may not have been advanced to the first token yet
      parser.nextToken()
    }
    // A non-object value, JSON null included, returns null and is skipped, so the parser ends up
    // after it.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
        parser.skipChildren()
        return null
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
        val fieldName = parser.getCurrentName()
        parser.nextToken()
        parseField(instance, fieldName, parser)
        // After the payload mapper has read a whole object, the parser sits on that object's
        // END_OBJECT and nothing more is skipped. Unknown nested values are skipped here.
        parser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: Activity, fieldName: String?, parser: JsonParser?) {
    when(fieldName) {
      "created_at" -> {
        // created_at and timestamp are read as Long. A JSON null stays null instead of becoming 0.
        instance.createdAt = if (parser!!.getCurrentToken() == JsonToken.VALUE_NULL) (null) else (parser.getValueAsLong())
      }
      "event_stream_event_category_id" -> {
        instance.eventStreamEventCategoryId = if (parser!!.getCurrentToken() == JsonToken.VALUE_NULL) (null) else (parser.getValueAsInt())
      }
      "event_stream_event_type_id" -> {
        instance.eventStreamEventTypeId = if (parser!!.getCurrentToken() == JsonToken.VALUE_NULL) (null) else (parser.getValueAsInt())
      }
      "event_stream_payload" -> {
        // The parser is handed over standing on the value token, so the payload mapper reads the
        // nested object itself.
        instance.eventStreamPayload = eventStreamPayloadMapper.parse(parser)
      }
      "event_stream_stream_id" -> {
        instance.eventStreamStreamId = parser!!.getValueAsString(null)
      }
      "target_id" -> {
        instance.targetId = if (parser!!.getCurrentToken() == JsonToken.VALUE_NULL) (null) else (parser.getValueAsInt())
      }
      "timestamp" -> {
        instance.timestamp = if (parser!!.getCurrentToken() == JsonToken.VALUE_NULL) (null) else (parser.getValueAsLong())
      }
    }
  }

  /**
   * Passing false for writeStartAndEnd writes only the fields, for a caller that has already
   * opened the enclosing object.
   */
  override fun serialize(activity: Activity, jsonGenerator: JsonGenerator?, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator!!.writeStartObject()
    }
    if (activity.createdAt != null) {
      jsonGenerator!!.writeNumberField("created_at", activity.createdAt!!)
    }
    if (activity.eventStreamEventCategoryId != null) {
      jsonGenerator!!.writeNumberField("event_stream_event_category_id", activity.eventStreamEventCategoryId!!)
    }
    if (activity.eventStreamEventTypeId != null) {
      jsonGenerator!!.writeNumberField("event_stream_event_type_id", activity.eventStreamEventTypeId!!)
    }
    if(activity.eventStreamPayload != null) {
  jsonGenerator!!.writeFieldName("event_stream_payload")
  // Passing true makes the payload mapper open and close its own nested object after the field
  // name.
  eventStreamPayloadMapper.serialize(activity.eventStreamPayload!!, jsonGenerator, true)
}
    if (activity.eventStreamStreamId != null) {
      jsonGenerator!!.writeStringField("event_stream_stream_id", activity.eventStreamStreamId)
    }
    if (activity.targetId != null) {
      jsonGenerator!!.writeNumberField("target_id", activity.targetId!!)
    }
    if (activity.timestamp != null) {
      jsonGenerator!!.writeNumberField("timestamp", activity.timestamp!!)
    }
    if (writeStartAndEnd) {
      jsonGenerator!!.writeEndObject()
    }
  }

}
