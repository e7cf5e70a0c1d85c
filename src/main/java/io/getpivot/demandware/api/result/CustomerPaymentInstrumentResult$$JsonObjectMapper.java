/*
 * Converts between JSON objects and CustomerPaymentInstrumentResult instances, using only the
 * count, data and total names. parse walks the top-level fields and passes each value to
 * parseField. parseField sends every data element to the CustomerPaymentInstrument mapper and
 * ignores other names. serialize writes count and total every time, and data only when the list is
 * set.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.CustomerPaymentInstrument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CustomerPaymentInstrumentResult$$JsonObjectMapper extends JsonMapper<CustomerPaymentInstrumentResult> {
  /**
   * Fetched once and shared by all parse and serialize calls of this class.
   */
  private static final JsonMapper<CustomerPaymentInstrument> IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERPAYMENTINSTRUMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerPaymentInstrument.class);

  /**
   * Returns null for input that is not a JSON object; missing fields keep 0 or null.
   */
  @Override
  public CustomerPaymentInstrumentResult parse(JsonParser jsonParser) throws IOException {
    CustomerPaymentInstrumentResult instance = new CustomerPaymentInstrumentResult();
    // A fresh parser has no current token yet, so it is advanced once.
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
      // Consumes nested values that parseField skipped, so that unknown objects or arrays do not
      // break the field loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomerPaymentInstrumentResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // getValueAsInt gives 0 for null or non-numeric input.
      instance.count = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // For example "data":[{...}] gives a one-element list, [] gives an empty list, and null
      // gives a null list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CustomerPaymentInstrument> collection1 = new ArrayList<CustomerPaymentInstrument>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          CustomerPaymentInstrument collection1_item = IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1_item);
        }
        instance.data = collection1;
      } else {
        instance.data = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are emitted, into an object opened by the caller.
   */
  @Override
  public void serialize(CustomerPaymentInstrumentResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("count", object.getCount());

    List<CustomerPaymentInstrument> lslist = object.data;
    if (lslist != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (CustomerPaymentInstrument lslistItem : lslist) {
        // Null instruments are skipped, so the array may have fewer entries than the list.
        if (lslistItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_CUSTOMERPAYMENTINSTRUMENT__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Always emitted, so an unset total appears as 0.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
