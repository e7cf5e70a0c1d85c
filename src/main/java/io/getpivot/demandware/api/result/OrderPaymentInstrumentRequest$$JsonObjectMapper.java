/*
 * Converts OrderPaymentInstrumentRequest objects to and from JSON with LoganSquare on top of a
 * Jackson streaming parser and generator. parse walks one JSON object key by key and hands each
 * value to parseField, which matches the snake_case key and fills the matching field. It passes
 * payment_card and payment_bank_account to the mappers of those nested types. serialize writes the
 * same keys back and leaves out every field that is null. The two nested mappers are looked up
 * once when the class loads and are shared by all calls.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.api.request.OrderPaymentCardRequest;
import io.getpivot.demandware.api.request.PaymentBankAccountRequest;

import java.io.IOException;

public final class OrderPaymentInstrumentRequest$$JsonObjectMapper extends JsonMapper<OrderPaymentInstrumentRequest> {
  private static final JsonMapper<OrderPaymentCardRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderPaymentCardRequest.class);
  private static final JsonMapper<PaymentBankAccountRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentBankAccountRequest.class);

  @Override
  public OrderPaymentInstrumentRequest parse(JsonParser jsonParser)  throws IOException {
    OrderPaymentInstrumentRequest instance = new OrderPaymentInstrumentRequest();
    // A fresh parser has no current token yet, so one token is read first. A parser already
    // positioned on a value, as when an enclosing mapper calls in, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped whole and yields
    // null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, moves onto its value and lets parseField consume it. skipChildren
    // then skips an object or array value that parseField ignored, so an unknown key such as
    // "x":{"y":1} does not derail the loop. After a nested mapper has consumed its object, the
    // parser sits on that object's END_OBJECT, where skipChildren does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderPaymentInstrumentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are compared exactly and case-sensitively. A key that matches no branch is ignored
    // here, and parse skips its value.
    if ("amount".equals(fieldName)) {
      // JSON null is kept as a null Double rather than 0.0. A number, or a numeric string such as
      // "12.5", becomes its double value.
      instance.setAmount(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null);
    } else if ("bank_routing_number".equals(fieldName)) {
      instance.setBankRoutingNumber(jsonParser.getValueAsString(null));
    } else if ("create_customer_payment_instrument".equals(fieldName)) {
      // Assigned directly because the model class has no setter for this field. JSON null stays
      // null.
      instance.createCustomerPaymentInstrument = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("customer_payment_instrument_id".equals(fieldName)) {
      instance.setCustomerPaymentInstrumentId(jsonParser.getValueAsString(null));
    } else if ("gift_certificate_code".equals(fieldName)) {
      instance.setGiftCertificateCode(jsonParser.getValueAsString(null));
    } else if ("payment_bank_account".equals(fieldName)) {
      // The nested mapper returns null when this value is not an object, for example JSON null.
      instance.setPaymentBankAccount(IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("payment_card".equals(fieldName)) {
      instance.setPaymentCard(IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("payment_method_id".equals(fieldName)) {
      instance.setPaymentMethodId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(OrderPaymentInstrumentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // writeStartAndEnd is false when a caller has already opened the enclosing object and only
    // wants these fields appended to it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are omitted rather than written as JSON null, so parsing the output leaves them
    // null either way.
    if (object.amount != null) {
      jsonGenerator.writeNumberField("amount", object.amount.doubleValue());
    }
    if (object.bankRoutingNumber != null) {
      jsonGenerator.writeStringField("bank_routing_number", object.bankRoutingNumber);
    }
    if (object.createCustomerPaymentInstrument != null) {
      jsonGenerator.writeBooleanField("create_customer_payment_instrument", object.createCustomerPaymentInstrument.booleanValue());
    }
    if (object.customerPaymentInstrumentId != null) {
      jsonGenerator.writeStringField("customer_payment_instrument_id", object.customerPaymentInstrumentId);
    }
    if (object.giftCertificateCode != null) {
      jsonGenerator.writeStringField("gift_certificate_code", object.giftCertificateCode);
    }
    if (object.paymentBankAccount != null) {
      jsonGenerator.writeFieldName("payment_bank_account");
      // A nested object always gets its own braces, hence true.
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.serialize(object.paymentBankAccount, jsonGenerator, true);
    }
    if (object.paymentCard != null) {
      jsonGenerator.writeFieldName("payment_card");
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.serialize(object.paymentCard, jsonGenerator, true);
    }
    if (object.paymentMethodId != null) {
      jsonGenerator.writeStringField("payment_method_id", object.paymentMethodId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
