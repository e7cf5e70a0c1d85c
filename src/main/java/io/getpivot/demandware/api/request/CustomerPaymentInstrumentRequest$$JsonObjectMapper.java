/*
 * Reads and writes CustomerPaymentInstrumentRequest as JSON, handing the "payment_card" and
 * "payment_bank_account" objects to the LoganSquare mappers for their own types. parse consumes
 * one object key by key through parseField and skips whatever a key leaves unread. serialize emits
 * only non-null fields, with nested objects in their own braces, and both nested mappers are
 * resolved once when this class loads.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerPaymentInstrumentRequest$$JsonObjectMapper extends JsonMapper<CustomerPaymentInstrumentRequest> {
  private static final JsonMapper<CustomerPaymentCardRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerPaymentCardRequest.class);
  private static final JsonMapper<PaymentBankAccountRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentBankAccountRequest.class);

  @Override
  public CustomerPaymentInstrumentRequest parse(JsonParser jsonParser) throws IOException {
    CustomerPaymentInstrumentRequest instance = new CustomerPaymentInstrumentRequest();
    // Covers a call at the very start of input, where no token has been read, as well as a call
    // from a parent mapper that already sits on START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Returning null here means a payment_card or payment_bank_account given as JSON null, or as
      // any scalar, leaves that field null.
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

  @Override
  public void parseField(CustomerPaymentInstrumentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bank_routing_number".equals(fieldName)) {
      instance.setBankRoutingNumber(jsonParser.getValueAsString(null));
    } else if ("payment_card".equals(fieldName)) {
      // The nested mapper leaves the parser on the card object's closing brace, so the
      // skipChildren call in parse then does nothing.
      instance.setPaymentCard(IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("gift_certificate_code".equals(fieldName)) {
      instance.setGiftCertificateCode(jsonParser.getValueAsString(null));
    } else if ("payment_bank_account".equals(fieldName)) {
      instance.setPaymentBankAccount(IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("payment_method_id".equals(fieldName)) {
      instance.setPaymentMethodId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(CustomerPaymentInstrumentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.bankRoutingNumber != null) {
      jsonGenerator.writeStringField("bank_routing_number", object.bankRoutingNumber);
    }
    if (object.paymentCard != null) {
      jsonGenerator.writeFieldName("payment_card");
      // Card fields go out through their own mapper, which also omits nulls, so a card with
      // nothing set becomes "payment_card":{}.
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.serialize(object.paymentCard, jsonGenerator, true);
    }
    if (object.giftCertificateCode != null) {
      jsonGenerator.writeStringField("gift_certificate_code", object.giftCertificateCode);
    }
    if (object.paymentBankAccount != null) {
      jsonGenerator.writeFieldName("payment_bank_account");
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.serialize(object.paymentBankAccount, jsonGenerator, true);
    }
    if (object.paymentMethodId != null) {
      jsonGenerator.writeStringField("payment_method_id", object.paymentMethodId);
    }
    // Keeps the braces balanced: the end is written only when this call also wrote the start.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
