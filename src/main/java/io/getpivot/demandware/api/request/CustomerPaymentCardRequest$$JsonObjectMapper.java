/*
 * Converts CustomerPaymentCardRequest to and from JSON, mapping ten snake_case keys onto its
 * fields. parse expects the parser at or just before an object's opening brace and returns null
 * for any other value; each key goes through parseField, which matches it and calls the matching
 * setter. serialize writes each non-null field in a fixed order and leaves out nulls.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerPaymentCardRequest$$JsonObjectMapper extends JsonMapper<CustomerPaymentCardRequest> {
  @Override
  public CustomerPaymentCardRequest parse(JsonParser jsonParser) throws IOException {
    CustomerPaymentCardRequest instance = new CustomerPaymentCardRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // For a non-object value skipChildren also steps over an array, leaving the caller's parser
      // positioned at the end of this value.
      jsonParser.skipChildren();
      return null;
    }
    // Ends at this object's closing brace; nested values are skipped below, so their own
    // END_OBJECT tokens never end the loop early.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomerPaymentCardRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("card_type".equals(fieldName)) {
      instance.setCardType(jsonParser.getValueAsString(null));
    } else if ("credit_card_expired".equals(fieldName)) {
      // A JSON null leaves the Boolean null; otherwise getValueAsBoolean converts, so true stays
      // true and a value it cannot read as a boolean becomes false.
      instance.setCreditCardExpired(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
    } else if ("credit_card_token".equals(fieldName)) {
      instance.setCreditCardToken(jsonParser.getValueAsString(null));
    } else if ("expiration_month".equals(fieldName)) {
      // Same null guard for integer fields: "expiration_month": 7 gives 7, null stays null, and a
      // fractional 7.9 is truncated to 7 by getValueAsInt.
      instance.setExpirationMonth(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("expiration_year".equals(fieldName)) {
      instance.setExpirationYear(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("holder".equals(fieldName)) {
      instance.setHolder(jsonParser.getValueAsString(null));
    } else if ("issue_number".equals(fieldName)) {
      instance.setIssueNumber(jsonParser.getValueAsString(null));
    } else if ("number".equals(fieldName)) {
      instance.setNumber(jsonParser.getValueAsString(null));
    } else if ("valid_from_month".equals(fieldName)) {
      instance.setValidFromMonth(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("valid_from_year".equals(fieldName)) {
      // Keys that match no branch are ignored here; parse then skips any nested content they
      // carry.
      instance.setValidFromYear(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    }
  }

  @Override
  public void serialize(CustomerPaymentCardRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.cardType != null) {
      jsonGenerator.writeStringField("card_type", object.cardType);
    }
    if (object.creditCardExpired != null) {
      // Boxed values are unwrapped only after the null check, so an unset field is left out
      // instead of throwing.
      jsonGenerator.writeBooleanField("credit_card_expired", object.creditCardExpired.booleanValue());
    }
    if (object.creditCardToken != null) {
      jsonGenerator.writeStringField("credit_card_token", object.creditCardToken);
    }
    if (object.expirationMonth != null) {
      jsonGenerator.writeNumberField("expiration_month", object.expirationMonth.intValue());
    }
    if (object.expirationYear != null) {
      jsonGenerator.writeNumberField("expiration_year", object.expirationYear.intValue());
    }
    if (object.holder != null) {
      jsonGenerator.writeStringField("holder", object.holder);
    }
    if (object.issueNumber != null) {
      jsonGenerator.writeStringField("issue_number", object.issueNumber);
    }
    // Read through the getter while the other fields are read directly; both give the same stored
    // value.
    if (object.getNumber() != null) {
      jsonGenerator.writeStringField("number", object.getNumber());
    }
    if (object.validFromMonth != null) {
      jsonGenerator.writeNumberField("valid_from_month", object.validFromMonth.intValue());
    }
    if (object.validFromYear != null) {
      jsonGenerator.writeNumberField("valid_from_year", object.validFromYear.intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
