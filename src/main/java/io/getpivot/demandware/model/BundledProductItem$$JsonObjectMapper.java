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
   * This mapper handles its own type and is used for nested bundled_product_items. Parsing
   * recurses once per nesting level.
   */
  private static final JsonMapper<BundledProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(BundledProductItem.class);

  @Override 
  public BundledProductItem parse(JsonParser jsonParser) throws IOException {
    BundledProductItem instance = new BundledProductItem();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // Any non-object value, including JSON null, returns null instead of an instance.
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
  public void parseField(BundledProductItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bundled_product_items".equals(fieldName)) {
      // A value that is not an array, such as JSON null, leaves the list null rather than empty.
      if (jsonParser.z() == JsonToken.START_ARRAY) {
        ArrayList<BundledProductItem> items = new ArrayList<BundledProductItem>();
        while (jsonParser.K() != JsonToken.END_ARRAY) {
          // An element that is not an object parses to null and is still added to the list.
          BundledProductItem parsedItem = IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser);
          items.add(parsedItem);
        }
        instance.bundledProductItems = items;
      } else {
        instance.bundledProductItems = null;
      }
    } else if ("inventory_id".equals(fieldName)) {
      instance.inventoryId = jsonParser.f(null);
    } else if ("item_text".equals(fieldName)) {
      instance.itemText = jsonParser.f(null);
    } else if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.f(null);
    } else if ("product_name".equals(fieldName)) {
      instance.productName = jsonParser.f(null);
    } else if ("quantity".equals(fieldName)) {
      // A missing quantity leaves the primitive at 0.0.
      instance.quantity = jsonParser.H();
    }
  }

  @Override 
  public void serialize(BundledProductItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }

    List<BundledProductItem> bundledProductItems = object.getBundledProductItems();
    // A null list leaves out the key entirely. An empty list is written as an empty array.
    if (bundledProductItems != null) {
      jsonGenerator.f("bundled_product_items");
      jsonGenerator.z();

      for (BundledProductItem item : bundledProductItems) {
        // Null elements are skipped. A parsed list of [item, null] is written back as a
        // one-element array.
        if (item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.serialize(item, jsonGenerator, true);
        }
      }

      jsonGenerator.b();
    }

    // Null strings are left out rather than written as JSON null.
    if (object.getInventoryId() != null) {
      jsonGenerator.a("inventory_id", object.getInventoryId());
    }

    if (object.getItemText() != null) {
      jsonGenerator.a("item_text", object.getItemText());
    }

    if (object.getProductId() != null) {
      jsonGenerator.a("product_id", object.getProductId());
    }

    if (object.getProductName() != null) {
      jsonGenerator.a("product_name", object.getProductName());
    }

    // Quantity is always written, even when it is 0.0.
    jsonGenerator.a("quantity", object.getQuantity());
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
