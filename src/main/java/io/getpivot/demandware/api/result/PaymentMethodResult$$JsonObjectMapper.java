package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.PaymentMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON mapper for PaymentMethodResult. It reads and writes the list field directly because the
 * model exposes no accessor.
 */
public final class PaymentMethodResult$$JsonObjectMapper extends JsonMapper<PaymentMethodResult> {
  private static final JsonMapper<PaymentMethod> IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTMETHOD__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentMethod.class);

  @Override
  public PaymentMethodResult parse(JsonParser jsonParser)  throws IOException {
    PaymentMethodResult instance = new PaymentMethodResult();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // Any value other than an object returns null instead of an empty result.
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
  public void parseField(PaymentMethodResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applicable_payment_methods".equals(fieldName)) {
      // An empty array gives an empty list. JSON null or any other non-array value gives null.
      if (jsonParser.z() == JsonToken.START_ARRAY) {
        ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();
        while (jsonParser.K() != JsonToken.END_ARRAY) {
          methods.add(IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTMETHOD__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.applicablePaymentMethods = methods;
      } else {
        instance.applicablePaymentMethods = null;
      }
    }
  }

  @Override
  public void serialize(PaymentMethodResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }
    List<PaymentMethod> methods = object.applicablePaymentMethods;
    if (methods != null) {
      jsonGenerator.f("applicable_payment_methods");
      jsonGenerator.z();
      // Null entries are skipped, so the written array can hold fewer elements than the list.
      for (PaymentMethod method : methods) {
        if (method != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTMETHOD__JSONOBJECTMAPPER.serialize(method, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
