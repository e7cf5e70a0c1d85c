/*
 * Converts OrderPaymentCardRequest to and from JSON with the LoganSquare and Jackson streaming
 * API. parse walks the tokens of one JSON object and hands each key to parseField, with the parser
 * already on that key's value; parseField sets the matching property through the request's
 * setters. serialize reads the getters and writes only non-null properties, under the same
 * snake_case keys the request's annotations declare.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderPaymentCardRequest$$JsonObjectMapper extends JsonMapper<OrderPaymentCardRequest> {

  @Override
  public OrderPaymentCardRequest parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, so for non-object input it is dropped and
    // null is returned.
    OrderPaymentCardRequest instance = new OrderPaymentCardRequest();
    // If the caller has not advanced the parser yet, no token is current, and one step moves it
    // onto the first token of the document.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null or an array, is skipped whole and yields
    // null rather than an exception.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token. Reading the name and then advancing once leaves the
    // parser on the value for parseField.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value is an object or array that parseField did not consume, such as one under an
      // unknown key, this jumps to its closing token so the next nextToken lands on the following
      // key. After a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderPaymentCardRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys match no branch and are ignored. String properties use getValueAsString(null),
    // so a JSON null or a non-scalar value stores null.
    if ("card_type".equals(fieldName)) {
      instance.setCardType(jsonParser.getValueAsString(null));
    } else if ("credit_card_expired".equals(fieldName)) {
      // The VALUE_NULL test keeps a JSON null as null, because getValueAsBoolean alone would turn
      // it into false. The Integer branches below do the same, since getValueAsInt would give 0.
      // For example, "expiration_month": null stores null, and "expiration_month": 7 stores 7.
      instance.setCreditCardExpired(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
    } else if ("credit_card_token".equals(fieldName)) {
      instance.setCreditCardToken(jsonParser.getValueAsString(null));
    } else if ("expiration_month".equals(fieldName)) {
      instance.setExpirationMonth(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("expiration_year".equals(fieldName)) {
      instance.setExpirationYear(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("holder".equals(fieldName)) {
      instance.setHolder(jsonParser.getValueAsString(null));
    } else if ("issue_number".equals(fieldName)) {
      instance.setIssueNumber(jsonParser.getValueAsString(null));
    } else if ("number".equals(fieldName)) {
      instance.setNumber(jsonParser.getValueAsString(null));
    } else if ("security_code".equals(fieldName)) {
      instance.setSecurityCode(jsonParser.getValueAsString(null));
    } else if ("valid_from_month".equals(fieldName)) {
      instance.setValidFromMonth(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("valid_from_year".equals(fieldName)) {
      instance.setValidFromYear(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    }
  }

  @Override
  public void serialize(OrderPaymentCardRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, a caller that has already opened an object can merge these fields into it. With
    // true, a complete standalone object is written.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out instead of being written as JSON null, so parsing the output
    // leaves them null again.
    if (object.getCardType() != null) {
      jsonGenerator.writeStringField("card_type", object.getCardType());
    }
    if (object.getCreditCardExpired() != null) {
      // Boxed values are unboxed only after the null check, so the unboxing cannot throw.
      jsonGenerator.writeBooleanField("credit_card_expired", object.getCreditCardExpired().booleanValue());
    }
    if (object.getCreditCardToken() != null) {
      jsonGenerator.writeStringField("credit_card_token", object.getCreditCardToken());
    }
    if (object.getExpirationMonth() != null) {
      jsonGenerator.writeNumberField("expiration_month", object.getExpirationMonth().intValue());
    }
    if (object.getExpirationYear() != null) {
      jsonGenerator.writeNumberField("expiration_year", object.getExpirationYear().intValue());
    }
    if (object.getHolder() != null) {
      jsonGenerator.writeStringField("holder", object.getHolder());
    }
    if (object.getIssueNumber() != null) {
      jsonGenerator.writeStringField("issue_number", object.getIssueNumber());
    }
    if (object.getNumber() != null) {
      jsonGenerator.writeStringField("number", object.getNumber());
    }
    if (object.getSecurityCode() != null) {
      jsonGenerator.writeStringField("security_code", object.getSecurityCode());
    }
    if (object.getValidFromMonth() != null) {
      jsonGenerator.writeNumberField("valid_from_month", object.getValidFromMonth().intValue());
    }
    if (object.getValidFromYear() != null) {
      jsonGenerator.writeNumberField("valid_from_year", object.getValidFromYear().intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
