package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ProductListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON mapper for ProductListItemResult. It reads and writes data directly, since the model has no
 * accessor for it.
 */
public final class ProductListItemResult$$JsonObjectMapper extends JsonMapper<ProductListItemResult> {
  private static final JsonMapper<ProductListItem> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListItem.class);

  @Override
  public ProductListItemResult parse(JsonParser jsonParser)  throws IOException {
    ProductListItemResult instance = new ProductListItemResult();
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
  public void parseField(ProductListItemResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.count = jsonParser.I();
    } else if ("data".equals(fieldName)) {
      // An empty array gives an empty list. JSON null or any other non-array value leaves data
      // null.
      if (jsonParser.z() == JsonToken.START_ARRAY) {
        ArrayList<ProductListItem> items = new ArrayList<ProductListItem>();
        while (jsonParser.K() != JsonToken.END_ARRAY) {
          items.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.data = items;
      } else {
        instance.data = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.I();
    }
  }

  @Override
  public void serialize(ProductListItemResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }
    // count and total are always written, as 0 if they were absent on input.
    jsonGenerator.a("count", object.getCount());
    List<ProductListItem> items = object.data;
    if (items != null) {
      jsonGenerator.f("data");
      jsonGenerator.z();
      // Null items are skipped, so the written array can be shorter than the list.
      for (ProductListItem item : items) {
        if (item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    jsonGenerator.a("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
