package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Flash$$JsonObjectMapper extends JsonMapper<Flash> {
  public Flash parse(JsonParser jsonParser) throws IOException {
    Flash instance = new Flash();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    if (jsonParser.z() != JsonToken.START_OBJECT) {
      jsonParser.L();
      return null;
    }
    while (jsonParser.K() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.K();
      parseField(instance, fieldName, jsonParser);
      jsonParser.L();
    }
    return instance;
  }

  public void parseField(Flash instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched by name, so checking message before type has no effect on the result. Keys
    // not listed are ignored.
    if ("message".equals(fieldName)) {
      instance.message = jsonParser.f(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.f(null);
    }
  }

  public void serialize(Flash object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }

    // Null fields are omitted, so a Flash with neither field set writes no keys at all.
    if (object.getMessage() != null) {
      jsonGenerator.a("message", object.getMessage());
    }

    if (object.getType() != null) {
      jsonGenerator.a("type", object.getType());
    }

    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
