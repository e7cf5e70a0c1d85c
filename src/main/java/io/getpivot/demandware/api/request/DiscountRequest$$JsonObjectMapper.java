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

  @Override
  public void parseField(DiscountRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type".equals(fieldName)) {
      instance.type = jsonParser.f(null);
    } else if ("value".equals(fieldName)) {
      // Unlike boxed fields elsewhere, there is no VALUE_NULL check here, because value is a
      // primitive double and cannot hold null.
      instance.value = jsonParser.H();
    }
  }

  @Override
  public void serialize(DiscountRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }
    if (object.type != null) {
      jsonGenerator.a("type", object.type);
    }
    // Always written, even if never set, so a fresh instance sends "value": 0.0.
    jsonGenerator.a("value", object.value);
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
