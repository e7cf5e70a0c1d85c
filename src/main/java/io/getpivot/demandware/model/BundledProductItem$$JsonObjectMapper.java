/*
 * Converts a BundledProductItem to and from JSON, including its nested items. parse loops over the
 * fields of one object and passes each value to parseField. For bundled_product_items, parseField
 * parses every array element with the mapper for this same class, so nesting of any depth is
 * handled recursively. The string fields and quantity are read as scalars, and unknown fields are
 * ignored. serialize mirrors this: it leaves out null strings and a null list, always writes
 * quantity, and recurses into the nested items.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BundledProductItem$$JsonObjectMapper extends JsonMapper<BundledProductItem> {
  /**
   * This is the mapper for this same class, used to parse and write nested items recursively.
   */
  private static final JsonMapper<BundledProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(BundledProductItem.class);

  @Override 
  public BundledProductItem parse(JsonParser jsonParser) throws IOException {
    BundledProductItem instance = new BundledProductItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null. Inside the array loop below, this means a JSON null element
    // is added to the list as a null entry.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This skips the object or array value of an ignored field, so the loop stays on field-name
      // tokens.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override 
  public void parseField(BundledProductItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bundled_product_items".equals(fieldName)) {
      // A value that is not an array, such as JSON null, sets the list to null. An empty array []
      // gives an empty list instead.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BundledProductItem> items = new ArrayList<BundledProductItem>();
        // Each nextToken moves to the start of the next element. parse consumes that element
        // through its END_OBJECT, so after the last element the loop sees END_ARRAY and stops.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          BundledProductItem parsedItem = IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser);
          items.add(parsedItem);
        }
        instance.bundledProductItems = items;
      } else {
        instance.bundledProductItems = null;
      }
    } else if ("inventory_id".equals(fieldName)) {
      // Passing null as the default means JSON null and object or array values become null, while
      // a number such as 5 becomes "5".
      instance.inventoryId = jsonParser.getValueAsString(null);
    } else if ("item_text".equals(fieldName)) {
      instance.itemText = jsonParser.getValueAsString(null);
    } else if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString(null);
    } else if ("product_name".equals(fieldName)) {
      instance.productName = jsonParser.getValueAsString(null);
    } else if ("quantity".equals(fieldName)) {
      instance.quantity = jsonParser.getValueAsDouble();
    }
  }

  @Override 
  public void serialize(BundledProductItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<BundledProductItem> bundledProductItems = object.getBundledProductItems();
    if (bundledProductItems != null) {
      jsonGenerator.writeFieldName("bundled_product_items");
      // Null elements are dropped when writing, so a list like [a, null, b] is written as two
      // elements. Parsing and then serializing can therefore change the list's length.
      jsonGenerator.writeStartArray();

      for (BundledProductItem item : bundledProductItems) {
        if (item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.serialize(item, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // Each null string is left out entirely. Parsing the output again leaves that field null, so
    // the value survives a round trip.
    if (object.getInventoryId() != null) {
      jsonGenerator.writeStringField("inventory_id", object.getInventoryId());
    }

    if (object.getItemText() != null) {
      jsonGenerator.writeStringField("item_text", object.getItemText());
    }

    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }

    if (object.getProductName() != null) {
      jsonGenerator.writeStringField("product_name", object.getProductName());
    }

    // quantity is a primitive, so it is always written; an unset value appears as 0.0.
    jsonGenerator.writeNumberField("quantity", object.getQuantity());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
