/*
 * Converts PaymentInstrument to and from JSON. Strings are read as text, and the nested bank
 * account and card are handed to their own mappers. parse walks the object and dispatches each
 * field through parseField, and serialize writes every non-null property. The two nested mappers
 * are held in static fields and shared by every call.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PaymentInstrument$$JsonObjectMapper extends JsonMapper<PaymentInstrument> {
  /**
   * Both mappers are looked up once, when this class is initialised, and are then reused for
   * parsing and writing.
   */
  private static final JsonMapper<PaymentBankAccount> paymentBankAccountMapper = LoganSquare.mapperFor(PaymentBankAccount.class);
  private static final JsonMapper<PaymentCard> paymentCardMapper = LoganSquare.mapperFor(PaymentCard.class);

  @Override
  public PaymentInstrument parse(JsonParser jsonParser) throws IOException {
    PaymentInstrument instance = new PaymentInstrument();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or a non-object value gives null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This consumes any object or array value that parseField did not read. After a nested parse
      // that stopped on END_OBJECT, it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PaymentInstrument instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bank_routing_number".equals(fieldName)) {
      instance.bankRoutingNumber = jsonParser.getValueAsString(null);
    } else if ("masked_gift_certificate_code".equals(fieldName)) {
      instance.maskedGiftCertificateCode = jsonParser.getValueAsString(null);
    } else if ("payment_bank_account".equals(fieldName)) {
      // The parser is already on the value token. For an object, the nested parse reads up to its
      // END_OBJECT; for a JSON null it returns null.
      instance.paymentBankAccount = paymentBankAccountMapper.parse(jsonParser);
    } else if ("payment_card".equals(fieldName)) {
      instance.paymentCard = paymentCardMapper.parse(jsonParser);
    } else if ("payment_instrument_id".equals(fieldName)) {
      instance.paymentInstrumentId = jsonParser.getValueAsString(null);
    } else if ("payment_method_id".equals(fieldName)) {
      // This field is set through its setter, while the other fields are assigned directly.
      instance.setPaymentMethodId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(PaymentInstrument object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Every property is optional: a null value leaves its key out of the output entirely.
    if (object.getBankRoutingNumber() != null) {
      jsonGenerator.writeStringField("bank_routing_number", object.getBankRoutingNumber());
    }
    if (object.getMaskedGiftCertificateCode() != null) {
      jsonGenerator.writeStringField("masked_gift_certificate_code", object.getMaskedGiftCertificateCode());
    }
    if (object.getPaymentBankAccount() != null) {
      jsonGenerator.writeFieldName("payment_bank_account");
      // Passing true makes the nested mapper write its own braces after the field name.
      paymentBankAccountMapper.serialize(object.getPaymentBankAccount(), jsonGenerator, true);
    }
    if (object.getPaymentCard() != null) {
      jsonGenerator.writeFieldName("payment_card");
      paymentCardMapper.serialize(object.getPaymentCard(), jsonGenerator, true);
    }
    if (object.getPaymentInstrumentId() != null) {
      jsonGenerator.writeStringField("payment_instrument_id", object.getPaymentInstrumentId());
    }
    if (object.getPaymentMethodId() != null) {
      jsonGenerator.writeStringField("payment_method_id", object.getPaymentMethodId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
