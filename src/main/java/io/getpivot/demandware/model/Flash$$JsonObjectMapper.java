/*
 * Turns a JSON object into a Flash by copying its message and type strings, and writes a Flash
 * back as an object holding only the strings that are not null. Keys other than these two are
 * ignored, and an input that is not an object parses to null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Flash$$JsonObjectMapper extends JsonMapper<Flash> {
  public Flash parse(JsonParser jsonParser) throws IOException {
    Flash instance = new Flash();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(Flash instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("message".equals(fieldName)) {
      // A JSON null or a nested object yields null here. A number or boolean is kept as its text.
      instance.message = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(Flash object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Each getter is called twice here, once for the null check and once for the write. Both calls
    // return the same value because the getter only returns the stored field.
    if (object.getMessage() != null) {
      jsonGenerator.writeStringField("message", object.getMessage());
    }

    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
