/*
 * Converts PaymentMethodResult to and from JSON with LoganSquare on top of Jackson. It maps the
 * single key applicable_payment_methods to a list of PaymentMethod objects, parsed and written one
 * by one through the PaymentMethod mapper. Both directions use the field directly, because the
 * model class has no accessors.
 */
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

public final class PaymentMethodResult$$JsonObjectMapper extends JsonMapper<PaymentMethodResult> {
  private static final JsonMapper<PaymentMethod> IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTMETHOD__JSONOBJECTMAPPER = LoganSquare.mapperFor(PaymentMethod.class);

  @Override
  public PaymentMethodResult parse(JsonParser jsonParser)  throws IOException {
    PaymentMethodResult instance = new PaymentMethodResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Any key other than applicable_payment_methods is ignored by parseField, and skipChildren
      // then skips its object or array value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PaymentMethodResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applicable_payment_methods".equals(fieldName)) {
      // A JSON null or non-array value sets the list to null, while [] gives an empty list. An
      // element that is not an object is added as null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PaymentMethod> methods = new ArrayList<PaymentMethod>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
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
      jsonGenerator.writeStartObject();
    }
    List<PaymentMethod> methods = object.applicablePaymentMethods;
    // A null list omits the key entirely, while an empty list writes
    // "applicable_payment_methods":[].
    if (methods != null) {
      jsonGenerator.writeFieldName("applicable_payment_methods");
      jsonGenerator.writeStartArray();
      for (PaymentMethod method : methods) {
        // Null elements are skipped, so the written array can be shorter than the list.
        if (method != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PAYMENTMETHOD__JSONOBJECTMAPPER.serialize(method, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
