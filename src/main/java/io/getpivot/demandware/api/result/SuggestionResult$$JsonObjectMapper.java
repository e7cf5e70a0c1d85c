/*
 * Reads and writes a search-suggestion response as JSON: a query string, a list of suggested
 * phrase strings, and a list of Suggestion objects. parse checks that it is on an object, then
 * loops over the fields and lets parseField assign each known key, ignoring the rest. Phrases are
 * read directly as strings, while each suggestion is handed to the Suggestion mapper. serialize
 * writes only the fields that are not null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Suggestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SuggestionResult$$JsonObjectMapper extends JsonMapper<SuggestionResult> {
  /**
   * Resolved once and reused for every element of the suggestions array when parsing and when
   * serializing.
   */
  private static final JsonMapper<Suggestion> SUGGESTION_MAPPER = LoganSquare.mapperFor(Suggestion.class);

  @Override
  public SuggestionResult parse(JsonParser jsonParser) throws IOException {
    SuggestionResult instance = new SuggestionResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as a JSON null, yields null after being skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any object or array the field handler left unread, so the next token read by
      // the loop is a field name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SuggestionResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("query".equals(fieldName)) {
      instance.query = jsonParser.getValueAsString(null);
    } else if ("suggested_phrases".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item1;
          // A JSON null element gives the null default and is kept as a null entry in the list.
          item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.suggestedPhrases = collection1;
      } else {
        instance.suggestedPhrases = null;
      }
    } else if ("suggestions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Suggestion> collection1 = new ArrayList<Suggestion>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Suggestion item1;
          // The Suggestion mapper returns null for an element that is not an object, so such
          // entries appear as nulls in the list.
          item1 = SUGGESTION_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.suggestions = collection1;
      } else {
        instance.suggestions = null;
      }
    }
  }

  @Override
  public void serialize(SuggestionResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getQuery() != null) {
      jsonGenerator.writeStringField("query", object.getQuery());
    }
    List<String> lsuggestedPhrases = object.getSuggestedPhrases();
    if (lsuggestedPhrases != null) {
      jsonGenerator.writeFieldName("suggested_phrases");
      jsonGenerator.writeStartArray();
      for (String valuesuggestedPhrases : lsuggestedPhrases) {
        // Null phrases are skipped, so a list parsed with null entries is written back shorter.
        if (valuesuggestedPhrases != null) {
          jsonGenerator.writeString(valuesuggestedPhrases);
        }
      }
      jsonGenerator.writeEndArray();
    }

    List<Suggestion> lsuggestions = object.suggestions;
    if (lsuggestions != null) {
      jsonGenerator.writeFieldName("suggestions");
      jsonGenerator.writeStartArray();
      for (Suggestion element : lsuggestions) {
        // Null suggestions are skipped in the same way.
        if (element != null) {
          SUGGESTION_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
