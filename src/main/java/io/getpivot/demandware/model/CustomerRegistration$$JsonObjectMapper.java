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

  public void parseField(CustomerRegistration instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("customer".equals(fieldName)) {
      // The whole nested value is handed to the Customer mapper held in CUSTOMER_MAPPER.
      instance.customer = CUSTOMER_MAPPER.parse(jsonParser);
    } else if ("password".equals(fieldName)) {
      instance.password = jsonParser.f(null);
    }
  }

  public void serialize(CustomerRegistration object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }

    // A null customer writes no key at all. The nested call passes true, unlike the parent
    // delegation in the payment mapper. That makes the Customer mapper run its own start and end
    // branches for the nested value.
    if (object.customer != null) {
      jsonGenerator.f("customer");
      CUSTOMER_MAPPER.serialize(object.customer, jsonGenerator, true);
    }

    String password = object.password;
    // password is written only when set. A null password leaves the key out.
    if (password != null) {
      jsonGenerator.a("password", password);
    }

    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
