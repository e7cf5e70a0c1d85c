/*
 * Converts DiscountRequest to and from JSON with the keys "type" and "value". parse sets fields
 * directly from matching keys, and serialize writes type only when it is non-null but writes value
 * every time; for example type "abc" with value 10 gives {"type":"abc","value":10.0}.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DiscountRequest$$JsonObjectMapper extends JsonMapper<DiscountRequest> {
  @Override
  public DiscountRequest parse(JsonParser jsonParser) throws IOException {
    DiscountRequest instance = new DiscountRequest();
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

  @Override
  public void parseField(DiscountRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    } else if ("value".equals(fieldName)) {
      // value is a primitive double, so a JSON null or non-numeric text becomes 0.0 via
      // getValueAsDouble, and an absent key leaves the default 0.0.
      instance.value = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(DiscountRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    // Written unconditionally because a primitive cannot be null, so an unset discount sends
    // "value":0.0.
    jsonGenerator.writeNumberField("value", object.value);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
