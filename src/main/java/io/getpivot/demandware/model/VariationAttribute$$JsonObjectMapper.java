/*
 * Converts a VariationAttribute, made of an id, a name and an array of values, to and from JSON.
 * It uses the same token loop as the other mappers and passes each array element to the
 * VariationAttributeValue mapper. Writing leaves out a null id, name or list, and skips null
 * elements inside the list.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class VariationAttribute$$JsonObjectMapper extends JsonMapper<VariationAttribute> {
  /**
   * Looked up once when the class loads and shared by parse and serialize for every element of
   * "values".
   */
  private static final JsonMapper<VariationAttributeValue> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTEVALUE__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationAttributeValue.class);

  @Override
  public VariationAttribute parse(JsonParser jsonParser) throws IOException {
    VariationAttribute instance = new VariationAttribute();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value yields null, which a parent mapper adds to its list as a null entry.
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
  public void parseField(VariationAttribute instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("values".equals(fieldName)) {
      // A value that is not an array, including JSON null, sets values to null rather than an
      // empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<VariationAttributeValue> collection = new ArrayList<VariationAttributeValue>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed starting from its own token. An element that is not an object
          // is added as null, so [{...}, null] gives a list of two entries.
          VariationAttributeValue item = IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTEVALUE__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.values = collection;
      } else {
        instance.values = null;
      }
    }
  }

  @Override
  public void serialize(VariationAttribute object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    java.util.List<VariationAttributeValue> lslist = object.getValues();
    // A null list leaves out the "values" key entirely, while an empty list is written as [].
    if (lslist != null) {
      jsonGenerator.writeFieldName("values");
      jsonGenerator.writeStartArray();
      for (VariationAttributeValue lslistItem : lslist) {
        // Null elements are skipped, so a list of three entries with one null is written as a
        // two-element array.
        if (lslistItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTEVALUE__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
