package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Discount$$JsonObjectMapper extends JsonMapper<Discount> {
  public Discount parse(JsonParser jsonParser) throws IOException {
    Discount instance = new Discount();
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

  /**
   * Only these four keys are recognized and others are ignored. If a key repeats, the last value
   * wins.
   */
  public void parseField(Discount instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("amount".equals(fieldName)) {
      instance.amount = jsonParser.H();
    } else if ("percentage".equals(fieldName)) {
      instance.percentage = jsonParser.H();
    } else if ("price_book_id".equals(fieldName)) {
      instance.priceBookId = jsonParser.f(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.f(null);
    }
  }

  public void serialize(Discount object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }

    // Both doubles are always written, even when 0.0, because a primitive has no null to skip.
    // Only the two string fields are conditional.
    jsonGenerator.a("amount", object.getAmount());
    jsonGenerator.a("percentage", object.getPercentage());
    if (object.getPriceBookId() != null) {
      jsonGenerator.a("price_book_id", object.getPriceBookId());
    }

    if (object.getType() != null) {
      jsonGenerator.a("type", object.getType());
    }

    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
