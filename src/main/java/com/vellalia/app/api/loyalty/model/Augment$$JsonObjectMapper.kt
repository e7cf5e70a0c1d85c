/*
 * Reads and writes the single status field of an Augment as a JSON string, using the same object
 * walk as the other loyalty model mappers. parse rejects non-object values with null, parseField
 * fills status and ignores other names, and serialize leaves status out when it is null.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Augment$$JsonObjectMapper`: JsonMapper<Augment>() {

  override fun parse(parser: JsonParser?): Augment? {
    val instance = Augment()
 
    if (parser!!.getCurrentToken() == null) {
      // The parser may not have been advanced to the first token yet
      parser.nextToken()
    }
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
        parser.skipChildren()
        return null
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
        val fieldName = parser.getCurrentName()
        parser.nextToken()
        parseField(instance, fieldName, parser)
        // Skips nested values under unknown names, so the next nextToken lands on a field name or
        // on END_OBJECT.
        parser.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: Augment, fieldName: String?, parser: JsonParser?) {
    when(fieldName) {
      "status" -> {
        instance.status = parser!!.getValueAsString(null)
      }
    }
  }

  override fun serialize(augment: Augment, jsonGenerator: JsonGenerator?, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator!!.writeStartObject()
    }
    if (augment.status != null) {
      jsonGenerator!!.writeStringField("status", augment.status)
    }
    if (writeStartAndEnd) {
      jsonGenerator!!.writeEndObject()
    }
  }

}
