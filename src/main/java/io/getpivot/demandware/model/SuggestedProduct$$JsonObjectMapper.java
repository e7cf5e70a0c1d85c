/*
 * Converts a SuggestedProduct to and from JSON by walking Jackson streaming tokens under
 * LoganSquare's mapper contract. parse checks that the parser sits on an object, then hands each
 * field's value token to parseField, which assigns the matching field. A nested "image" value goes
 * to the shared Image mapper in both directions. serialize writes the same six keys back, leaving
 * out null strings and a null image.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SuggestedProduct$$JsonObjectMapper extends JsonMapper<SuggestedProduct> {
  /**
   * Looked up once when the class loads and reused for every nested "image" value, both when
   * parsing and when writing.
   */
  private static final JsonMapper<Image> IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);

  @Override
  public SuggestedProduct parse(JsonParser jsonParser) throws IOException {
    SuggestedProduct instance = new SuggestedProduct();
    // A fresh parser has no current token yet, so it is advanced once. A parser that a parent
    // mapper has already placed on a value is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as JSON null or a string, yields null instead of an
    // instance. skipChildren steps over an array so that the caller's parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads the key, moves to its value and lets parseField consume it. skipChildren
    // then discards an object or array under an unknown key, so the next nextToken lands on the
    // following key.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SuggestedProduct instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys that match no branch are ignored. getValueAsString(null) yields null for a JSON null.
    if ("currency".equals(fieldName)) {
      instance.currency = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      instance.image = IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("link".equals(fieldName)) {
      instance.link = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      // getValueAsDouble falls back to 0.0 for JSON null or a value it cannot convert, so "price":
      // null reads as 0.0.
      instance.price = (double) jsonParser.getValueAsDouble();
    } else if ("product_id".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString(null);
    } else if ("product_name".equals(fieldName)) {
      instance.productName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SuggestedProduct object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCurrency() != null) {
      jsonGenerator.writeStringField("currency", object.getCurrency());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeFieldName("image");
      IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.serialize(object.getImage(), jsonGenerator, true);
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    // price is a primitive, so it is always written. A product whose input had no price is written
    // out as 0.0.
    jsonGenerator.writeNumberField("price", object.getPrice());
    if (object.getProductId() != null) {
      jsonGenerator.writeStringField("product_id", object.getProductId());
    }
    if (object.getProductName() != null) {
      jsonGenerator.writeStringField("product_name", object.getProductName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
