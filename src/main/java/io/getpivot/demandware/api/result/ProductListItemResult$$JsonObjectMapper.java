/*
 * Converts ProductListItemResult to and from JSON with LoganSquare on top of Jackson. parseField
 * reads count and total as ints and reads the data array element by element through the
 * ProductListItem mapper. serialize always writes count and total, writes data only when the list
 * is non-null, and skips null items.
 */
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

public final class ProductListItemResult$$JsonObjectMapper extends JsonMapper<ProductListItemResult> {
  private static final JsonMapper<ProductListItem> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListItem.class);

  @Override
  public ProductListItemResult parse(JsonParser jsonParser)  throws IOException {
    ProductListItemResult instance = new ProductListItemResult();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListItemResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // A missing or null count stays 0. For example, {"count":2,"data":[{...},{...}],"total":40}
      // sets count to 2, data to a two-item list and total to 40.
      instance.count = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // Anything but an array, including JSON null, sets data to null. An element that is not an
      // object becomes a null item.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductListItem> items = new ArrayList<ProductListItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          items.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.data = items;
      } else {
        instance.data = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProductListItemResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    // Read from the field directly because the model has no getter for data.
    List<ProductListItem> items = object.data;
    if (items != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (ProductListItem item : items) {
        if (item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTITEM__JSONOBJECTMAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // total is written even when it is 0.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
