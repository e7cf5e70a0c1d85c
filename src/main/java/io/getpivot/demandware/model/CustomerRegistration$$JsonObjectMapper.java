/*
 * Converts a CustomerRegistration to and from a JSON object with two keys. customer is a nested
 * object handled by the Customer mapper, and password is a string. Parsing walks the outer object
 * and hands the nested value to that mapper. Serialization leaves out either key when its value is
 * null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerRegistration$$JsonObjectMapper extends JsonMapper<CustomerRegistration> {
  private static final JsonMapper<Customer> CUSTOMER_MAPPER = LoganSquare.mapperFor(Customer.class);

  public CustomerRegistration parse(JsonParser jsonParser) throws IOException {
    CustomerRegistration instance = new CustomerRegistration();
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

  public void parseField(CustomerRegistration instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("customer".equals(fieldName)) {
      // The nested parse starts on the value's START_OBJECT and consumes through its END_OBJECT,
      // so the skipChildren call in parse then does nothing. A JSON null here gives a null
      // customer.
      instance.customer = CUSTOMER_MAPPER.parse(jsonParser);
    } else if ("password".equals(fieldName)) {
      instance.password = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(CustomerRegistration object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.customer != null) {
      jsonGenerator.writeFieldName("customer");
      // Passing true makes the Customer mapper open and close the nested object itself, right
      // after the field name written above.
      CUSTOMER_MAPPER.serialize(object.customer, jsonGenerator, true);
    }

    // Read into a local once, so the null check and the write use the same value.
    String password = object.password;
    if (password != null) {
      jsonGenerator.writeStringField("password", password);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
