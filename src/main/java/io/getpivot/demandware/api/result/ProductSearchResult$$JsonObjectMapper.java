/*
 * Maps ProductSearchResult to and from JSON through Jackson streaming calls. parse reads the
 * top-level object and hands each key to parseField. parseField fills the counters, the strings,
 * three typed lists and a string-to-string map, delegating list elements to three static element
 * mappers. serialize writes every key back in a fixed order. The three numbers are always written,
 * while null strings, null lists and a null map are left out. Unknown keys are ignored while
 * parsing.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ProductSearchHit;
import io.getpivot.demandware.model.SearchRefinement;
import io.getpivot.demandware.model.SearchSortingOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductSearchResult$$JsonObjectMapper extends JsonMapper<ProductSearchResult> {
  /**
   * These element mappers are resolved once at class load and are shared by parseField and
   * serialize.
   */
  private static final JsonMapper<SearchSortingOption> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchSortingOption.class);
  private static final JsonMapper<ProductSearchHit> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductSearchHit.class);
  private static final JsonMapper<SearchRefinement> IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchRefinement.class);

  @Override
  public ProductSearchResult parse(JsonParser jsonParser) throws IOException {
    ProductSearchResult instance = new ProductSearchResult();
    // When parsing starts on a fresh parser there is no current token, so it is advanced to the
    // first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a bare null or an array, is skipped and produces null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any nested value parseField did not read, for example an object under an
      // unknown key, so the next nextToken reaches the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // count, start and total use getValueAsInt, which gives 0 for a JSON null or text that is
      // not a number.
      instance.count = jsonParser.getValueAsInt();
    } else if ("next".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null and for an object or array. A number
      // such as 5 is stored as the text "5".
      instance.next = jsonParser.getValueAsString(null);
    } else if ("previous".equals(fieldName)) {
      instance.previous = jsonParser.getValueAsString(null);
    } else if ("hits".equals(fieldName)) {
      // hits, refinements and sorting_options are each set to a new list only when the value is an
      // array. Any other token, including null, resets the field to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProductSearchHit> collection1 = new ArrayList<ProductSearchHit>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ProductSearchHit simple = IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(simple);
        }
        instance.hits = collection1;
      } else {
        instance.hits = null;
      }
    } else if ("query".equals(fieldName)) {
      instance.query = jsonParser.getValueAsString(null);
    } else if ("refinements".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchRefinement> collection1 = new ArrayList<SearchRefinement>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SearchRefinement simple = IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(simple);
        }
        instance.refinements = collection1;
      } else {
        instance.refinements = null;
      }
    } else if ("sorting_options".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchSortingOption> collection1 = new ArrayList<SearchSortingOption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SearchSortingOption simple = IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(simple);
        }
        instance.sortingOptions = collection1;
      } else {
        instance.sortingOptions = null;
      }
    } else if ("select".equals(fieldName)) {
      instance.select = jsonParser.getValueAsString(null);
    } else if ("selected_refinements".equals(fieldName)) {
      // Each member of the object becomes one map entry whose key is the member name. For
      // {"c":"x","d":null} the map holds c to "x" and d to null. A key repeated in the input keeps
      // its last value because HashMap.put replaces the earlier one.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key1 = jsonParser.getText();
          String value1;
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            value1 = null;
          } else {
            value1 = jsonParser.getValueAsString(null);
          }
          hashMap1.put(key1,value1);
        }
        instance.selectedRefinements = hashMap1;
      } else {
        instance.selectedRefinements = null;
      }
    } else if ("selected_sorting_option".equals(fieldName)) {
      // This field is set through setSelectedSortingOption instead of direct assignment, so any
      // logic in that setter also runs during parsing.
      instance.setSelectedSortingOption(jsonParser.getValueAsString(null));
    } else if ("start".equals(fieldName)) {
      instance.start = jsonParser.getValueAsInt();
    } else if ("suggested_search_phrase".equals(fieldName)) {
      instance.suggestedSearchPhrase = jsonParser.getValueAsString(null);
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProductSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Keys are written in this order: count, next, previous, hits, query, refinements,
    // sorting_options, select, selected_refinements, selected_sorting_option, start,
    // suggested_search_phrase, total. count, start and total always appear, as 0 when they were
    // never set.
    jsonGenerator.writeNumberField("count", object.getCount());
    // A null string field is left out of the output, not written as JSON null.
    if (object.getNext() != null) {
      jsonGenerator.writeStringField("next", object.getNext());
    }
    if (object.getPrevious() != null) {
      jsonGenerator.writeStringField("previous", object.getPrevious());
    }
    List<ProductSearchHit> lshits = object.hits;
    // Lists are written only when non-null, and null elements inside them are dropped.
    if (lshits != null) {
      jsonGenerator.writeFieldName("hits");
      jsonGenerator.writeStartArray();
      for (ProductSearchHit element : lshits) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTSEARCHHIT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getQuery() != null) {
      jsonGenerator.writeStringField("query", object.getQuery());
    }
    List<SearchRefinement> lsrefinements = object.getRefinements();
    if (lsrefinements != null) {
      jsonGenerator.writeFieldName("refinements");
      jsonGenerator.writeStartArray();
      for (SearchRefinement element : lsrefinements) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHREFINEMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<SearchSortingOption> lssortingOptions = object.getSortingOptions();
    if (lssortingOptions != null) {
      jsonGenerator.writeFieldName("sorting_options");
      jsonGenerator.writeStartArray();
      for (SearchSortingOption element : lssortingOptions) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_SEARCHSORTINGOPTION__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getSelect() != null) {
      jsonGenerator.writeStringField("select", object.getSelect());
    }
    java.util.Map<String, String> lhmselectedRefinements = object.getSelectedRefinements();
    if (lhmselectedRefinements != null) {
      jsonGenerator.writeFieldName("selected_refinements");
      jsonGenerator.writeStartObject();
      // Map entries with a null value are written as an explicit JSON null, unlike null list
      // elements, which are omitted.
      for (Map.Entry<String, String> entry : lhmselectedRefinements.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        if (entry.getValue() != null) {
          jsonGenerator.writeString(entry.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (object.getSelectedSortingOption() != null) {
      jsonGenerator.writeStringField("selected_sorting_option", object.getSelectedSortingOption());
    }
    jsonGenerator.writeNumberField("start", object.getStart());
    if (object.getSuggestedSearchPhrase() != null) {
      jsonGenerator.writeStringField("suggested_search_phrase", object.getSuggestedSearchPhrase());
    }
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
