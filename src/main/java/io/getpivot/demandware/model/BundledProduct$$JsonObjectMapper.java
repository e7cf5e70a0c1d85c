/*
 * Converts a BundledProduct to and from JSON with the Jackson streaming API. parse walks the
 * fields of one JSON object and hands each value to parseField, which fills the nested product
 * through the Product mapper and reads quantity as a double. Fields with other names are ignored.
 * serialize writes the same two fields back.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BundledProduct$$JsonObjectMapper extends JsonMapper<BundledProduct> {
  /**
   * Looked up once and shared, so parsing and writing the nested product both go through the same
   * Product mapper.
   */
  private static final JsonMapper<Product> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Product.class);

  @Override 
  public BundledProduct parse(JsonParser jsonParser) throws IOException {
    BundledProduct instance = new BundledProduct();
    // A fresh parser has no current token yet; advancing once lets the START_OBJECT check below
    // see the first real token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null or an array, is skipped as a whole and
    // yields null, so callers must accept a null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField ignored a field whose value is an object or array, this skips past it so the
      // next loop step lands on a field name; for scalars it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override 
  public void parseField(BundledProduct instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("product".equals(fieldName)) {
      instance.product = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("quantity".equals(fieldName)) {
      // A numeric string converts too, so "2" gives 2.0, while a value Jackson cannot convert
      // gives 0.0.
      instance.quantity = jsonParser.getValueAsDouble();
    }
  }

  @Override 
  public void serialize(BundledProduct object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null product is left out of the output rather than written as JSON null.
    if (object.getProduct() != null) {
      jsonGenerator.writeFieldName("product");
      IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCT__JSONOBJECTMAPPER.serialize(object.getProduct(), jsonGenerator, true);
    }

    jsonGenerator.writeNumberField("quantity", object.getQuantity());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
