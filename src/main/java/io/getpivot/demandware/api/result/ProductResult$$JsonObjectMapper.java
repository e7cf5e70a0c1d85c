/*
 * Reads and writes ProductResult as JSON with Jackson's streaming API. parse walks the top-level
 * object and sends each key and value to parseField. parseField sets count and total and builds
 * the products list from the data array, parsing each element with a shared Product mapper.
 * serialize emits count, data and total in that order.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProductResult$$JsonObjectMapper extends JsonMapper<ProductResult> {
  /**
   * A single Product mapper, fetched when the class loads, is reused for every element that is
   * parsed or written.
   */
  private static final JsonMapper<Product> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Product.class);

  @Override
  public ProductResult parse(JsonParser jsonParser) throws IOException {
    ProductResult instance = new ProductResult();
    // The current token is null when nothing has been read yet, so one step forward puts the
    // parser on the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped over and the method returns null, so callers must handle a
    // null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array that parseField left unread, such as the value of an
      // unrecognised key, so the loop stays aligned on key tokens.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // getValueAsInt returns 0 when the value cannot be read as a number, for example a JSON
      // null.
      instance.count = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // Only an array is read element by element. Any other token, including null, leaves products
      // null instead of an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Product> collection1 = new ArrayList<Product>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Product simple = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(simple);
        }
        instance.products = collection1;
      } else {
        instance.products = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProductResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<Product> lsproducts = object.products;
    // When products is null the data key is not written at all. Null entries are skipped, so three
    // entries with one null produce a two-element array.
    if (lsproducts != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Product element : lsproducts) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // total is written even when it was never set, as 0.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
