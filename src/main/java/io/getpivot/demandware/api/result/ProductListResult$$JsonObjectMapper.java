/*
 * Converts ProductListResult to and from JSON using a streaming Jackson parser and generator.
 * parse steps through the keys of the top-level object and passes each value to parseField, which
 * fills count, total and the data array. Each array element is handed to the ProductListLink
 * mapper held in a static field. serialize writes the same three keys in the order count, data,
 * total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ProductListLink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProductListResult$$JsonObjectMapper extends JsonMapper<ProductListResult> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize for every element of
   * data.
   */
  private static final JsonMapper<ProductListLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductListLink.class);

  @Override
  public ProductListResult parse(JsonParser jsonParser) throws IOException {
    ProductListResult instance = new ProductListResult();
    // A fresh parser has no current token yet. Advancing once lets parse work whether or not the
    // caller has already moved the parser onto the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as a JSON null or an array, is skipped and yields null rather than an
    // empty result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField can leave the parser on the start of a nested value it did not read, as happens
      // with an unknown key holding an object. skipChildren moves past it so the next nextToken
      // lands on the following key or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductListResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.count = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // A data value that is not an array, such as null, sets links to null. For
      // "data":[{...},{...}] the loop runs twice and links ends up with two entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductListLink> collection1 = new ArrayList<ProductListLink>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ProductListLink simple = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(simple);
        }
        instance.links = collection1;
      } else {
        instance.links = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProductListResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // count and total are always written, so an object that was never filled produces
    // {"count":0,"total":0}.
    jsonGenerator.writeNumberField("count", object.getCount());
    List<ProductListLink> lslinks = object.links;
    // A null list leaves out the data key entirely. Null elements inside the list are dropped, so
    // the written array can be shorter than links.
    if (lslinks != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (ProductListLink element : lslinks) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTLISTLINK__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
