/*
 * Converts a ShippingMethodResult to and from JSON through a streaming Jackson parser and
 * generator. parse walks the tokens of one JSON object and passes each field's value to
 * parseField, which fills the list of shipping methods and the default method id. The list's
 * elements are handed to the ShippingMethod mapper. serialize writes the same two keys back and
 * leaves out any whose value is null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ShippingMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShippingMethodResult$$JsonObjectMapper extends JsonMapper<ShippingMethodResult> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize for every nested
   * shipping method.
   */
  private static final JsonMapper<ShippingMethod> SHIPPING_METHOD_MAPPER = LoganSquare.mapperFor(ShippingMethod.class);

  @Override
  public ShippingMethodResult parse(JsonParser jsonParser) throws IOException {
    ShippingMethodResult instance = new ShippingMethodResult();
    // A fresh parser has no current token, so it is moved onto the first one; a parser already
    // positioned inside a larger document is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as a JSON null or a string, is skipped whole and gives
    // null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps past an object or array value that parseField did not read, such as an unknown key
      // holding a nested object, so the next loop step lands on a field name; after a list that
      // was read it does nothing, because the parser already sits on END_ARRAY.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ShippingMethodResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applicable_shipping_methods".equals(fieldName)) {
      // A JSON null or scalar in place of the array sets the list to null, not to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ShippingMethod> collection1 = new ArrayList<ShippingMethod>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ShippingMethod item1;
          item1 = SHIPPING_METHOD_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.shippingMethods = collection1;
      } else {
        instance.shippingMethods = null;
      }
    } else if ("default_shipping_method_id".equals(fieldName)) {
      instance.defaultShippingMethodId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ShippingMethodResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ShippingMethod> lshippingMethods = object.shippingMethods;
    // A null list leaves the key out, and null elements are dropped below, so parsing and then
    // serializing can shorten a list that held nulls.
    if (lshippingMethods != null) {
      jsonGenerator.writeFieldName("applicable_shipping_methods");
      jsonGenerator.writeStartArray();
      for (ShippingMethod element : lshippingMethods) {
        if (element != null) {
          SHIPPING_METHOD_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.getDefaultShippingMethodId() != null) {
      jsonGenerator.writeStringField("default_shipping_method_id", object.getDefaultShippingMethodId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
