/*
 * Maps a Suggestion JSON object that holds five arrays, namely brands, categories, content,
 * custom_suggestions and products, onto ArrayList fields. String arrays are read element by
 * element. For object arrays, each element goes to the mapper of its element type. serialize
 * mirrors this: it leaves out null lists entirely and skips null elements inside lists.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class Suggestion$$JsonObjectMapper extends JsonMapper<Suggestion> {
  /**
   * Element mappers are looked up once when the class loads and shared by parse and serialize.
   */
  private static final JsonMapper<SuggestedProduct> IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDPRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SuggestedProduct.class);
  private static final JsonMapper<SuggestedCategory> IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(SuggestedCategory.class);
  private static final JsonMapper<SuggestedContent> IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SuggestedContent.class);

  @Override
  public Suggestion parse(JsonParser jsonParser) throws IOException {
    Suggestion instance = new Suggestion();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value yields null. When this mapper reads list elements for a parent, that null
    // becomes a null entry in the parent's list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Discards the value of an unknown key when that value is an object or array, keeping the
      // parser on the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Suggestion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("brands".equals(fieldName)) {
      // A value that is not an array, including JSON null, sets the field to null rather than an
      // empty list. So "brands": null gives null, "brands": [] gives an empty list, and a missing
      // key leaves the field at its default null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        // The loop stops at the matching END_ARRAY. Each nextToken lands on the next element, and
        // a JSON null element is added as a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          collection.add(item);
        }
        instance.brands = collection;
      } else {
        instance.brands = null;
      }
    } else if ("categories".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SuggestedCategory> collection = new ArrayList<SuggestedCategory>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The element mapper starts from the element token that is already current, so it does
          // not advance first. It finishes on that element's END_OBJECT, and the loop's nextToken
          // then moves to the next element. An element that is not an object is added as null, so
          // [{...}, null] gives a category followed by null.
          SuggestedCategory item = IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCATEGORY__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.categories = collection;
      } else {
        instance.categories = null;
      }
    } else if ("content".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SuggestedContent> collection = new ArrayList<SuggestedContent>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SuggestedContent item = IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.content = collection;
      } else {
        instance.content = null;
      }
    } else if ("custom_suggestions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          collection.add(item);
        }
        instance.customSuggestions = collection;
      } else {
        instance.customSuggestions = null;
      }
    } else if ("products".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SuggestedProduct> collection = new ArrayList<SuggestedProduct>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SuggestedProduct item = IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDPRODUCT__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.products = collection;
      } else {
        instance.products = null;
      }
    }
  }

  /**
   * Key order in the output follows the order of these blocks, not the order of the input.
   */
  @Override
  public void serialize(Suggestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    java.util.List<String> lslist = object.getBrands();
    if (lslist != null) {
      jsonGenerator.writeFieldName("brands");
      jsonGenerator.writeStartArray();
      // Null elements are skipped, so a list [a, null, b] is written as a two-item array. Parsing
      // that output back loses the null and shifts later positions.
      for (String lslistItem : lslist) {
        if (lslistItem != null) {
          jsonGenerator.writeString(lslistItem);
        }
      }
      jsonGenerator.writeEndArray();
    }

    java.util.List<SuggestedCategory> lslist2 = object.getCategories();
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (SuggestedCategory lslist2Item : lslist2) {
        if (lslist2Item != null) {
          // true makes each element write its own braces inside the array.
          IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCATEGORY__JSONOBJECTMAPPER.serialize(lslist2Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    java.util.List<SuggestedContent> lslist3 = object.getContent();
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("content");
      jsonGenerator.writeStartArray();
      for (SuggestedContent lslist3Item : lslist3) {
        if (lslist3Item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDCONTENT__JSONOBJECTMAPPER.serialize(lslist3Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    java.util.List<String> lslist4 = object.getCustomSuggestions();
    if (lslist4 != null) {
      jsonGenerator.writeFieldName("custom_suggestions");
      jsonGenerator.writeStartArray();
      for (String lslist4Item : lslist4) {
        if (lslist4Item != null) {
          jsonGenerator.writeString(lslist4Item);
        }
      }
      jsonGenerator.writeEndArray();
    }

    java.util.List<SuggestedProduct> lslist5 = object.getProducts();
    // Once the field name and START_ARRAY are written, the array is always closed, even when every
    // element is null, so the output stays well-formed.
    if (lslist5 != null) {
      jsonGenerator.writeFieldName("products");
      jsonGenerator.writeStartArray();
      for (SuggestedProduct lslist5Item : lslist5) {
        if (lslist5Item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SUGGESTEDPRODUCT__JSONOBJECTMAPPER.serialize(lslist5Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
