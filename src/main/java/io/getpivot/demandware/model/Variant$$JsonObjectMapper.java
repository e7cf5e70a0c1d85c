/*
 * Converts a Variant to and from JSON, including a price that can be null and a string-to-string
 * map of variation values. Parsing walks the object's keys and dispatches each value to
 * parseField. Writing leaves out null link, price, product_id and map, but always writes
 * orderable.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;

public final class Variant$$JsonObjectMapper extends JsonMapper<Variant> {
  @Override
  public Variant parse(JsonParser jsonParser) throws IOException {
    Variant instance = new Variant();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value yields null rather than a Variant.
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
  public void parseField(Variant instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("link".equals(fieldName)) {
      instance.link = jsonParser.getValueAsString(null);
    } else if ("orderable".equals(fieldName)) {
      // getValueAsBoolean returns false for JSON null or a missing key, so orderable defaults to
      // false.
      instance.orderable = jsonParser.getValueAsBoolean();
    } else if ("price".equals(fieldName)) {
      // The explicit null check keeps "price": null as null instead of getValueAsDouble's fallback
      // of 0.0. For example, "price": 12.5 gives 12.5 and "price": null gives null.
      instance.price = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString(null);
    } else if ("variation_values".equals(fieldName)) {
      // A value that is not an object, including JSON null, sets the map to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> collection = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // Inside the map the current token is the key, so getText returns the key name before
          // the parser moves to the value. If a key is repeated, HashMap.put keeps the last value:
          // {"color":"red","color":"blue"} gives color=blue.
          String key = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            // A JSON null value is stored under its key as null, so the key is still present in
            // the map.
            collection.put(key, null);
          } else {
            String value = jsonParser.getValueAsString(null);
            collection.put(key, value);
          }
        }
        instance.variationValues = collection;
      } else {
        instance.variationValues = null;
      }
    }
  }

  @Override
  public void serialize(Variant object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    // orderable is a primitive and is always written, as false when unset.
    jsonGenerator.writeBooleanField("orderable", object.getOrderable());
    if (object.getPrice() != null) {
      jsonGenerator.writeNumberField("price", object.getPrice());
    }
    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }
    java.util.HashMap<String, String> lslist = object.getVariationValues();
    if (lslist != null) {
      jsonGenerator.writeFieldName("variation_values");
      jsonGenerator.writeStartObject();
      // HashMap iteration order is unspecified, so the output order of the keys can differ from
      // the input order.
      for (java.util.Map.Entry<String, String> lslistItem : lslist.entrySet()) {
        jsonGenerator.writeFieldName(lslistItem.getKey().toString());
        if (lslistItem.getValue() != null) {
          jsonGenerator.writeString(lslistItem.getValue());
        } else {
          // Null values are written as explicit JSON nulls, so parsing the output again restores
          // the same keys.
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
