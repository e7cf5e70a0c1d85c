/*
 * Converts between JSON objects and ContentSearchResult instances using the streaming parser and
 * generator, filling the result's fields directly. Parsing walks the top-level object one field at
 * a time, and parseField dispatches on the JSON name. Nested Content and SearchRefinement values
 * are handed to their own mappers, while selected_refinements is read as a flat string-to-string
 * object. Serializing writes the same names back: the three int fields always appear, and null
 * strings, lists and maps are left out.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Content;
import io.getpivot.demandware.model.SearchRefinement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContentSearchResult$$JsonObjectMapper extends JsonMapper<ContentSearchResult> {
  /**
   * Both nested mappers are looked up once when the class loads and reused for every list element
   * in parse and serialize.
   */
  private static final JsonMapper<Content> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Content.class);
  private static final JsonMapper<SearchRefinement> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchRefinement.class);

  /**
   * Returns null instead of a result when the input at the current position is not a JSON object,
   * for example a JSON null or an array. Fields missing from the input keep their defaults: 0 for
   * the ints and null for the rest.
   */
  @Override
  public ContentSearchResult parse(JsonParser jsonParser) throws IOException {
    ContentSearchResult instance = new ContentSearchResult();
    // A parser that has not been read from yet has no current token, so it is moved onto the first
    // one. A parser already positioned inside a larger document is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Moves past a whole array, so the caller's next token follows the value that was rejected
      // here; on a scalar this does nothing.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, which is the token parseField expects to be
      // current.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array that parseField did not consume, such as one under an
      // unknown name. For handled arrays the current token is already END_ARRAY, so this does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Reads one field whose value token is current; unknown names are ignored here and skipped by
   * parse.
   */
  @Override
  public void parseField(ContentSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // Jackson's getValueAsInt returns 0 for a JSON null or a non-numeric string, so "count":
      // null reads as 0.
      instance.count = jsonParser.getValueAsInt();
    } else if ("hits".equals(fieldName)) {
      // Only an array sets a list; an empty array gives an empty list, and any other token,
      // including null, sets null. For example "hits":[{...},{...}] yields two entries, each being
      // whatever the Content mapper returns for that element.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Content> collection1 = new ArrayList<Content>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Content collection1_item = IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1_item);
        }
        instance.hits = collection1;
      } else {
        instance.hits = null;
      }
    } else if ("next".equals(fieldName)) {
      // Passing null as the default makes a JSON null, or a non-scalar value, store null rather
      // than a string.
      instance.next = jsonParser.getValueAsString((String) null);
    } else if ("previous".equals(fieldName)) {
      instance.previous = jsonParser.getValueAsString((String) null);
    } else if ("query".equals(fieldName)) {
      instance.query = jsonParser.getValueAsString((String) null);
    } else if ("refinements".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchRefinement> collection1 = new ArrayList<SearchRefinement>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SearchRefinement collection1_item = IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1_item);
        }
        instance.refinements = collection1;
      } else {
        instance.refinements = null;
      }
    } else if ("selected_refinements".equals(fieldName)) {
      // Each loop pass reads one key and then steps onto its value. A JSON null value is stored as
      // a null entry, so the key is kept, as in {"c":null} giving c mapped to null. Duplicate keys
      // keep the last value.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> collection1 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String collection1_key = jsonParser.getText();
          jsonParser.nextToken();
          String collection1_value;
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            collection1_value = null;
          } else {
            collection1_value = jsonParser.getValueAsString((String) null);
          }
          collection1.put(collection1_key, collection1_value);
        }
        instance.selectedRefinements = collection1;
      } else {
        instance.selectedRefinements = null;
      }
    } else if ("start".equals(fieldName)) {
      instance.start = jsonParser.getValueAsInt();
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  /**
   * When writeStartAndEnd is false, only the fields are written, so a caller can place them inside
   * an object it has already opened.
   */
  @Override
  public void serialize(ContentSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // The int fields are written even when they were never set, so they come out as 0.
    jsonGenerator.writeNumberField("count", object.getCount());

    // The field is read directly because the class has no getter for hits.
    List<Content> lslist = object.hits;
    if (lslist != null) {
      jsonGenerator.writeFieldName("hits");
      jsonGenerator.writeStartArray();
      for (Content lslistItem : lslist) {
        // Null elements are dropped, so the written array can be shorter than the list. For
        // example, a list of [a, null, b] is written as two objects.
        if (lslistItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.getNext() != null) {
      jsonGenerator.writeStringField("next", object.getNext());
    }
    if (object.getPrevious() != null) {
      jsonGenerator.writeStringField("previous", object.getPrevious());
    }
    if (object.getQuery() != null) {
      jsonGenerator.writeStringField("query", object.getQuery());
    }

    List<SearchRefinement> lslist2 = object.getRefinements();
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("refinements");
      jsonGenerator.writeStartArray();
      for (SearchRefinement lslist2Item : lslist2) {
        if (lslist2Item != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.serialize(lslist2Item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    Map<String, String> lsmap = object.getSelectedRefinements();
    if (lsmap != null) {
      jsonGenerator.writeFieldName("selected_refinements");
      jsonGenerator.writeStartObject();

      // Keys are written with toString, and null values are written as JSON null so the key
      // survives a parse round trip.
      for (Map.Entry<String, String> lsmapItem : lsmap.entrySet()) {
        jsonGenerator.writeFieldName(lsmapItem.getKey().toString());
        if (lsmapItem.getValue() != null) {
          jsonGenerator.writeString(lsmapItem.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }

    jsonGenerator.writeNumberField("start", object.getStart());
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
