package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * JSON mapper for PasswordReset, reading and writing the "identification" and "type" keys.
 */
public final class PasswordReset$$JsonObjectMapper extends JsonMapper<PasswordReset> {
  @Override
  public PasswordReset parse(JsonParser jsonParser) throws IOException {
    PasswordReset instance = new PasswordReset();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // Input that is not an object gives null rather than an empty reset request.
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

  @Override
  public void parseField(PasswordReset instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    // Any other key is ignored.
    if ("identification".equals(fieldName)) {
      instance.identification = jsonParser.f((String) null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.f((String) null);
    }
  }

  @Override
  public void serialize(PasswordReset object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }
    // Null fields are skipped, so the output is an empty object when neither field is set.
    if (object.identification != null) {
      jsonGenerator.a("identification", object.identification);
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
