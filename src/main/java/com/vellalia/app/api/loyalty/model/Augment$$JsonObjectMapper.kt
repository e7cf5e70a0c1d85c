package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Augment$$JsonObjectMapper`: JsonMapper<Augment>() {

  /**
   * Returns null unless the current value is a JSON object. Keys other than status are ignored.
   */
  override fun parse(parser: JsonParser?): Augment? {
    val instance = Augment()
 
    if (parser!!.z() == null) {
      // The parser may not have been advanced to the first token yet
      parser.K()
    }
    if (parser.z() != JsonToken.START_OBJECT) {
        parser.L()
        return null
    }
    while (parser.K() != JsonToken.END_OBJECT) {
        val fieldName = parser.d()
        parser.K()
        parseField(instance, fieldName, parser)
        parser.L()
    }
    return instance
  }

  override fun parseField(instance: Augment, fieldName: String?, parser: JsonParser?) {
    when(fieldName) {
      "status" -> {
        instance.status = parser!!.f(null)
      }
    }
  }

  override fun serialize(augment: Augment, jsonGenerator: JsonGenerator?, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jsonGenerator!!.A()
    }
    // A null status is omitted, so the output can be an empty object.
    if (augment.status != null) {
      jsonGenerator!!.a("status", augment.status)
    }
    if (writeStartAndEnd) {
      jsonGenerator!!.c()
    }
  }

}
