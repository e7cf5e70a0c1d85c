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
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // Returns null for any input that is not a JSON object.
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
  public void parseField(CustomerPaymentCardRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("card_type".equals(fieldName)) {
      instance.setCardType(jsonParser.f(null));
    } else if ("credit_card_expired".equals(fieldName)) {
      // Booleans and integers keep null for a JSON null, so an absent value is not mistaken for
      // false or 0.
      instance.setCreditCardExpired(jsonParser.z() != JsonToken.VALUE_NULL ? jsonParser.G() : null);
    } else if ("credit_card_token".equals(fieldName)) {
      instance.setCreditCardToken(jsonParser.f(null));
    } else if ("expiration_month".equals(fieldName)) {
      // Example: "expiration_month": 0 stores 0, while "expiration_month": null stores null and is
      // then omitted on serialize.
      instance.setExpirationMonth(jsonParser.z() != JsonToken.VALUE_NULL ? jsonParser.I() : null);
    } else if ("expiration_year".equals(fieldName)) {
      instance.setExpirationYear(jsonParser.z() != JsonToken.VALUE_NULL ? jsonParser.I() : null);
    } else if ("holder".equals(fieldName)) {
      instance.setHolder(jsonParser.f(null));
    } else if ("issue_number".equals(fieldName)) {
      instance.setIssueNumber(jsonParser.f(null));
    } else if ("number".equals(fieldName)) {
      // Keys not listed in this chain are ignored.
      instance.setNumber(jsonParser.f(null));
    } else if ("valid_from_month".equals(fieldName)) {
      instance.setValidFromMonth(jsonParser.z() != JsonToken.VALUE_NULL ? jsonParser.I() : null);
    } else if ("valid_from_year".equals(fieldName)) {
      instance.setValidFromYear(jsonParser.z() != JsonToken.VALUE_NULL ? jsonParser.I() : null);
    }
  }

  @Override
  public void serialize(CustomerPaymentCardRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }
    if (object.cardType != null) {
      jsonGenerator.a("card_type", object.cardType);
    }
    // Each boxed value is unboxed only after its null check. Calling booleanValue or intValue on
    // null would throw.
    if (object.creditCardExpired != null) {
      jsonGenerator.a("credit_card_expired", object.creditCardExpired.booleanValue());
    }
    if (object.creditCardToken != null) {
      jsonGenerator.a("credit_card_token", object.creditCardToken);
    }
    if (object.expirationMonth != null) {
      jsonGenerator.a("expiration_month", object.expirationMonth.intValue());
    }
    if (object.expirationYear != null) {
      jsonGenerator.a("expiration_year", object.expirationYear.intValue());
    }
    if (object.holder != null) {
      jsonGenerator.a("holder", object.holder);
    }
    if (object.issueNumber != null) {
      jsonGenerator.a("issue_number", object.issueNumber);
    }
    // number is read through its getter, while the other fields are read directly. Both return the
    // same stored value.
    if (object.getNumber() != null) {
      jsonGenerator.a("number", object.getNumber());
    }
    if (object.validFromMonth != null) {
      jsonGenerator.a("valid_from_month", object.validFromMonth.intValue());
    }
    if (object.validFromYear != null) {
      jsonGenerator.a("valid_from_year", object.validFromYear.intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
