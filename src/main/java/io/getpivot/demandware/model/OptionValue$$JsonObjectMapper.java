/*
 * Converts OptionValue objects to and from JSON for LoganSquare. parse checks that the value is an
 * object, then passes each field to parseField, which matches four keys and ignores all others;
 * serialize writes the boolean and price every time and the id and name only when they are
 * non-null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OptionValue$$JsonObjectMapper extends JsonMapper<OptionValue> {
  @Override
  public OptionValue parse(JsonParser parser) throws IOException {
    OptionValue instance = new OptionValue();
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }

    // Non-object input, such as JSON null, is skipped and yields null rather than an instance.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }

    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();

      parseField(instance, fieldName, parser);

      // Skips the nested object or array of any key parseField did not read, so the loop can go on
      // to the next field name.
      parser.skipChildren();
    }

    return instance;
  }

  @Override
  public void parseField(OptionValue instance, String fieldName, JsonParser parser) throws IOException {
    // The JSON keys "default" and "id" fill the fields defaultFlag and valueId.
    if ("default".equals(fieldName)) {
      instance.defaultFlag = parser.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      instance.valueId = parser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = parser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.price = parser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(OptionValue object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // The boolean and price are written even when unset, so missing keys come back out as false
    // and 0.
    generator.writeBooleanField("default", object.getDefaultFlag());
    if (object.getValueId() != null) {
      generator.writeStringField("id", object.getValueId());
    }
    if (object.getName() != null) {
      generator.writeStringField("name", object.getName());
    }
    generator.writeNumberField("price", object.getPrice());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
