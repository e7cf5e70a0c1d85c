/*
 * Maps a CustomerPaymentInstrument to and from JSON by handing all field work to the mapper that
 * LoganSquare holds for PaymentInstrument. parse keeps the usual object walk so that the result
 * has the subclass type. parseField and serialize delegate every key to the parent mapper, so this
 * class adds no JSON keys of its own.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerPaymentInstrument$$JsonObjectMapper extends JsonMapper<CustomerPaymentInstrument> {
  /**
   * Looked up once when the class loads and shared by every call.
   */
  private static final JsonMapper<PaymentInstrument> parentObjectMapper = LoganSquare.mapperFor(PaymentInstrument.class);

  public CustomerPaymentInstrument parse(JsonParser jsonParser) throws IOException {
    CustomerPaymentInstrument instance = new CustomerPaymentInstrument();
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
      // Skips any nested object or array that the parent mapper left unread, so the next nextToken
      // lands on a field name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(CustomerPaymentInstrument instance, String fieldName, JsonParser jsonParser) throws IOException {
    // This works because a CustomerPaymentInstrument is a PaymentInstrument, so the parent mapper
    // fills the inherited fields on this very instance.
    parentObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  public void serialize(CustomerPaymentInstrument object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Passing false stops the parent mapper from opening and closing its own object, so its fields
    // land inside the object opened above.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
