/*
 * Maps BasketPaymentInstrumentRequest to and from JSON key by key, handing the nested
 * "payment_bank_account" and "payment_card" objects to the LoganSquare mappers for their own
 * types. parse checks for an opening brace, then feeds each key and its value token to parseField
 * until the closing brace, skipping keys it does not know. serialize writes only non-null fields,
 * each nested object wrapped in its own braces.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BasketPaymentInstrumentRequest$$JsonObjectMapper extends JsonMapper<BasketPaymentInstrumentRequest> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call for the
   * nested card object.
   */
  private static final JsonMapper<OrderPaymentCardRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderPaymentCardRequest.class);
  private static final JsonMapper<PaymentBankAccountRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentBankAccountRequest.class);

  @Override
  public BasketPaymentInstrumentRequest parse(JsonParser jsonParser) throws IOException {
    BasketPaymentInstrumentRequest instance = new BasketPaymentInstrumentRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including a JSON null, yields null instead of an instance, so
    // "payment_card": null leaves the field null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key name to its value token, which parseField reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BasketPaymentInstrumentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("amount".equals(fieldName)) {
      // A JSON null keeps amount null rather than 0.0; for example "amount": 25.5 sets 25.5, while
      // a non-numeric string such as "abc" becomes 0.0 through getValueAsDouble.
      instance.setAmount(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null);
    } else if ("bank_routing_number".equals(fieldName)) {
      instance.setBankRoutingNumber(jsonParser.getValueAsString(null));
    } else if ("customer_payment_instrument_id".equals(fieldName)) {
      instance.setCustomerPaymentInstrumentId(jsonParser.getValueAsString(null));
    } else if ("gift_certificate_code".equals(fieldName)) {
      instance.setGiftCertificateCode(jsonParser.getValueAsString(null));
    } else if ("payment_bank_account".equals(fieldName)) {
      instance.setPaymentBankAccount(IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("payment_card".equals(fieldName)) {
      // Assigned directly because the request type offers only a getter for the card.
      instance.paymentCard = IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("payment_method_id".equals(fieldName)) {
      instance.setPaymentMethodId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(BasketPaymentInstrumentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.amount != null) {
      jsonGenerator.writeNumberField("amount", object.amount.doubleValue());
    }
    if (object.bankRoutingNumber != null) {
      jsonGenerator.writeStringField("bank_routing_number", object.bankRoutingNumber);
    }
    if (object.customerPaymentInstrumentId != null) {
      jsonGenerator.writeStringField("customer_payment_instrument_id", object.customerPaymentInstrumentId);
    }
    if (object.giftCertificateCode != null) {
      jsonGenerator.writeStringField("gift_certificate_code", object.giftCertificateCode);
    }
    if (object.paymentBankAccount != null) {
      jsonGenerator.writeFieldName("payment_bank_account");
      // The true flag makes the nested mapper emit its own braces, since only the field name was
      // written here.
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.serialize(object.paymentBankAccount, jsonGenerator, true);
    }
    if (object.getPaymentCard() != null) {
      jsonGenerator.writeFieldName("payment_card");
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_ORDERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.serialize(object.getPaymentCard(), jsonGenerator, true);
    }
    if (object.getPaymentMethodId() != null) {
      jsonGenerator.writeStringField("payment_method_id", object.getPaymentMethodId());
    }
    // With writeStartAndEnd false the caller owns the surrounding braces, so these fields can be
    // merged into an object that is already open.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
