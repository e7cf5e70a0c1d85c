package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SimpleLink$$JsonObjectMapper extends JsonMapper<SimpleLink> {

  @Override
  public SimpleLink parse(JsonParser jsonParser) throws IOException {
    SimpleLink instance = new SimpleLink();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // A non-object value yields null instead of an empty link.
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
  public void parseField(SimpleLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Every key other than "link" is ignored.
    if ("link".equals(fieldName)) {
      instance.link = jsonParser.f(null);
    }
  }

  @Override
  public void serialize(SimpleLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }

    // A null link is left out, so a SimpleLink with no link serializes as an empty object when
    // writeStartAndEnd is true.
    if (object.getLink() != null) {
      jsonGenerator.a("link", object.getLink());
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
