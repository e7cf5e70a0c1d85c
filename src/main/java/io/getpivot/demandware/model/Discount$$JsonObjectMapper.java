/*
 * Reads and writes a Discount as a JSON object with numeric amount and percentage and with string
 * price_book_id and type. Unknown keys are skipped. The two numbers are always written, while each
 * string is left out when null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Discount$$JsonObjectMapper extends JsonMapper<Discount> {
  public Discount parse(JsonParser jsonParser) throws IOException {
    Discount instance = new Discount();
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

  public void parseField(Discount instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("amount".equals(fieldName)) {
      // getValueAsDouble converts a numeric string, so "12.5" becomes 12.5. It returns 0.0 for a
      // JSON null or for a value that cannot be read as a number.
      instance.amount = jsonParser.getValueAsDouble();
    } else if ("percentage".equals(fieldName)) {
      instance.percentage = jsonParser.getValueAsDouble();
    } else if ("price_book_id".equals(fieldName)) {
      instance.priceBookId = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(Discount object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Primitive doubles have no null state, so a discount whose source JSON had no amount is
    // written back as "amount": 0.0.
    jsonGenerator.writeNumberField("amount", object.getAmount());
    jsonGenerator.writeNumberField("percentage", object.getPercentage());
    if (object.getPriceBookId() != null) {
      jsonGenerator.writeStringField("price_book_id", object.getPriceBookId());
    }

    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
