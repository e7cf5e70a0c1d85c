/*
 * Converts ActivitiesResponse to and from JSON through streaming Jackson tokens, handing each
 * element of the event_types and result arrays to the mappers registered for EventType and
 * Activity. parse walks the fields of one object and passes each value to parseField, which fills
 * the matching property. serialize writes only the non-null properties, so an absent JSON field
 * and a JSON null both come back as null.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivitiesResponse$$JsonObjectMapper`: JsonMapper<ActivitiesResponse>() {
  companion object {
    /**
     * Looked up once when the companion is initialised, then shared by every parse and serialize
     * call on this mapper.
     */
    private val eventTypeMapper: JsonMapper<EventType> = LoganSquare.mapperFor(EventType::class.java)
    private val activityMapper: JsonMapper<Activity> = LoganSquare.mapperFor(Activity::class.java)
  }

  override fun parse(parser: JsonParser?): ActivitiesResponse? {
    val instance = ActivitiesResponse()
 
    if (parser!!.getCurrentToken() == null) {
      // The parser may not have been advanced to the first token yet
      parser.nextToken()
    }
    // Anything other than an object, such as a bare array or null, yields null. skipChildren first
    // moves past a whole array or object, so the caller's parser ends up after this value.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
        parser.skipChildren()
        return null
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
        val fieldName = parser.getCurrentName()
        // Moves from the field name to its value, which is where parseField expects the parser to
        // stand.
        parser.nextToken()
        parseField(instance, fieldName, parser)
        // Values that parseField leaves unread, such as an object or array under an unknown name,
        // are skipped whole here. After a fully consumed array the parser is already on END_ARRAY,
        // and this call does nothing.
        parser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: ActivitiesResponse, fieldName: String?, parser: JsonParser?) {
    when(fieldName) {
      "count" -> {
        // The explicit VALUE_NULL check keeps a JSON null as null, because getValueAsInt would
        // give 0 for it.
        instance.count = if (parser!!.getCurrentToken() == JsonToken.VALUE_NULL) (null) else (parser.getValueAsInt())
      }
      "event_types" -> {
        // Any non-array value, null included, sets the list to null rather than to an empty list.
        // Each element is parsed with the parser standing on its first token, and the loop stops
        // on the array's closing token.
        if (parser!!.getCurrentToken() == JsonToken.START_ARRAY) {
  val arrayElements_event_types = ArrayList<EventType>()
  while (parser.nextToken() != JsonToken.END_ARRAY) {
    val element = eventTypeMapper.parse(parser)
    arrayElements_event_types.add(element)
  }
  instance.eventTypes = arrayElements_event_types
} else {
  instance.eventTypes = null 
}
      }
      "grouping_field" -> {
        // getValueAsString with a null default gives null for a JSON null and for object or array
        // values.
        instance.groupingField = parser!!.getValueAsString(null)
      }
      "result" -> {
        if (parser!!.getCurrentToken() == JsonToken.START_ARRAY) {
  val arrayElements_result = ArrayList<Activity>()
  while (parser.nextToken() != JsonToken.END_ARRAY) {
    val element = activityMapper.parse(parser)
    arrayElements_result.add(element)
  }
  instance.result = arrayElements_result
} else {
  instance.result = null 
}
      }
      "status" -> {
        instance.status = parser!!.getValueAsString(null)
      }
    }
  }

  /**
   * With writeStartAndEnd false only the fields are written, so the caller must already have
   * opened an object.
   */
  override fun serialize(activitiesResponse: ActivitiesResponse, jsonGenerator: JsonGenerator?, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator!!.writeStartObject()
    }
    if (activitiesResponse.count != null) {
      jsonGenerator!!.writeNumberField("count", activitiesResponse.count!!)
    }
    if(activitiesResponse.eventTypes != null) {
  jsonGenerator!!.writeFieldName("event_types")
  jsonGenerator.writeStartArray()
  for (eventTypes_element in activitiesResponse.eventTypes!!) {
    // Null list entries are dropped, so a list of three with one null serializes as a two-element
    // array.
    if (eventTypes_element != null) {
      eventTypeMapper.serialize(eventTypes_element, jsonGenerator, true)
    }
  }
  jsonGenerator.writeEndArray()
}
    if (activitiesResponse.groupingField != null) {
      jsonGenerator!!.writeStringField("grouping_field", activitiesResponse.groupingField)
    }
    if(activitiesResponse.result != null) {
  jsonGenerator!!.writeFieldName("result")
  jsonGenerator.writeStartArray()
  for (result_element in activitiesResponse.result!!) {
    if (result_element != null) {
      activityMapper.serialize(result_element, jsonGenerator, true)
    }
  }
  jsonGenerator.writeEndArray()
}
    if (activitiesResponse.status != null) {
      jsonGenerator!!.writeStringField("status", activitiesResponse.status)
    }
    if (writeStartAndEnd) {
      jsonGenerator!!.writeEndObject()
    }
  }

}
