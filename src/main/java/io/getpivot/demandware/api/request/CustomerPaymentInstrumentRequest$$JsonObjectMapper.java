package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerPaymentInstrumentRequest$$JsonObjectMapper extends JsonMapper<CustomerPaymentInstrumentRequest> {
  /**
   * Looked up once when this class loads and shared by every parse and serialize call.
   */
  private static final JsonMapper<CustomerPaymentCardRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerPaymentCardRequest.class);
  private static final JsonMapper<PaymentBankAccountRequest> IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentBankAccountRequest.class);

  @Override
  public CustomerPaymentInstrumentRequest parse(JsonParser jsonParser) throws IOException {
    CustomerPaymentInstrumentRequest instance = new CustomerPaymentInstrumentRequest();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // Input that is not a JSON object gives null, not an empty request.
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
  public void parseField(CustomerPaymentInstrumentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Branch order does not matter, because each key matches at most one branch. Unmatched keys
    // are ignored.
    if ("bank_routing_number".equals(fieldName)) {
      instance.setBankRoutingNumber(jsonParser.f(null));
    } else if ("payment_card".equals(fieldName)) {
      instance.setPaymentCard(IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("gift_certificate_code".equals(fieldName)) {
      instance.setGiftCertificateCode(jsonParser.f(null));
    } else if ("payment_bank_account".equals(fieldName)) {
      instance.setPaymentBankAccount(IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("payment_method_id".equals(fieldName)) {
      instance.setPaymentMethodId(jsonParser.f(null));
    }
  }

  @Override
  public void serialize(CustomerPaymentInstrumentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }
    // Output key order follows this method, not the field declarations: payment_card comes second.
    if (object.bankRoutingNumber != null) {
      jsonGenerator.a("bank_routing_number", object.bankRoutingNumber);
    }
    if (object.paymentCard != null) {
      jsonGenerator.f("payment_card");
      // The nested card is written with its own braces, so writeStartAndEnd is true for the child
      // mapper.
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_CUSTOMERPAYMENTCARDREQUEST__JSONOBJECTMAPPER.serialize(object.paymentCard, jsonGenerator, true);
    }
    if (object.giftCertificateCode != null) {
      jsonGenerator.a("gift_certificate_code", object.giftCertificateCode);
    }
    if (object.paymentBankAccount != null) {
      jsonGenerator.f("payment_bank_account");
      IO_GETPIVOT_DEMANDWARE_API_REQUEST_PAYMENTBANKACCOUNTREQUEST__JSONOBJECTMAPPER.serialize(object.paymentBankAccount, jsonGenerator, true);
    }
    if (object.paymentMethodId != null) {
      jsonGenerator.a("payment_method_id", object.paymentMethodId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
