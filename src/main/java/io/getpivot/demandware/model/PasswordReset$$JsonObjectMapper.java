/*
 * Converts a password reset request between JSON and PasswordReset, reading and writing only the
 * identification and type keys and ignoring any others.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PasswordReset$$JsonObjectMapper extends JsonMapper<PasswordReset> {
  @Override
  public PasswordReset parse(JsonParser jsonParser) throws IOException {
    PasswordReset instance = new PasswordReset();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a bare string or an array, is skipped whole and
    // yields null.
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

  @Override
  public void parseField(PasswordReset instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    // Values are read as text, and a JSON null gives null; if a key repeats, the last value wins.
    if ("identification".equals(fieldName)) {
      instance.identification = jsonParser.getValueAsString((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(PasswordReset object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null field is omitted, so create(id, null) serializes to an object holding identification
    // alone.
    if (object.identification != null) {
      jsonGenerator.writeStringField("identification", object.identification);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
