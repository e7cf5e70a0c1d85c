/*
 * Converts OrderSearchRequest to and from JSON. parse walks one JSON object and passes each key to
 * parseField. parseField sets scalars through setters, builds ArrayLists for the two string-list
 * keys, and hands each sort_fields element to the SortField mapper. serialize reads the request's
 * protected fields directly, since this class shares their package, and writes only the non-null
 * ones.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.SortField;

import java.io.IOException;
import java.util.ArrayList;

public final class OrderSearchRequest$$JsonObjectMapper extends JsonMapper<OrderSearchRequest> {
  /**
   * Looked up once when this class loads and reused for every SortField element in both
   * directions.
   */
  private static final JsonMapper<SortField> SORT_FIELD_MAPPER = LoganSquare.mapperFor(SortField.class);

  @Override
  public OrderSearchRequest parse(JsonParser jsonParser) throws IOException {
    OrderSearchRequest instance = new OrderSearchRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object, including JSON null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField has consumed an array, the parser already sits on END_ARRAY and this does
      // nothing. It only moves past a nested value left unread, such as one under an unrecognized
      // key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderSearchRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // VALUE_NULL is tested first so a JSON null stays null; getValueAsInt alone would return 0.
      instance.setCount(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("query".equals(fieldName)) {
      instance.setQuery(jsonParser.getValueAsString(null));
    } else if ("query_args".equals(fieldName)) {
      // Only a JSON array produces a list, and null or any other value sets the field to null. For
      // example, ["a", null, "b"] gives a three-element list whose middle element is null, and []
      // gives an empty list rather than null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        // Each step moves onto the next element, and the loop stops on END_ARRAY, leaving the
        // parser on the array's closing token.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          list.add(item);
        }
        instance.setQueryArgs(list);
      } else {
        instance.setQueryArgs(null);
      }
    } else if ("search_fields".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          list.add(item);
        }
        instance.setSearchFields(list);
      } else {
        instance.setSearchFields(null);
      }
    } else if ("search_phrase".equals(fieldName)) {
      instance.setSearchPhrase(jsonParser.getValueAsString(null));
    } else if ("select".equals(fieldName)) {
      instance.setSelect(jsonParser.getValueAsString(null));
    } else if ("sort_fields".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SortField> list = new ArrayList<SortField>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The element is handed over with the parser on its first token. The SortField mapper
          // has to finish on that element's last token, so the next nextToken reaches the
          // following element.
          SortField item = SORT_FIELD_MAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setSortFields(list);
      } else {
        instance.setSortFields(null);
      }
    } else if ("start".equals(fieldName)) {
      instance.setStart(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    }
  }

  @Override
  public void serialize(OrderSearchRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The request has no getters, so its fields are read directly, and null ones are omitted.
    if (object.count != null) {
      jsonGenerator.writeNumberField("count", object.count.intValue());
    }
    if (object.query != null) {
      jsonGenerator.writeStringField("query", object.query);
    }
    // A null list omits the key entirely, while an empty list writes "query_args": [].
    java.util.List<String> lslist = object.queryArgs;
    if (lslist != null) {
      jsonGenerator.writeFieldName("query_args");
      jsonGenerator.writeStartArray();
      for (String lsitem : lslist) {
        // Null elements are dropped when writing, so a list parsed from ["a", null, "b"] is
        // written back as ["a","b"].
        if (lsitem != null) {
          jsonGenerator.writeString(lsitem);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<String> lslist2 = object.searchFields;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("search_fields");
      jsonGenerator.writeStartArray();
      for (String lsitem2 : lslist2) {
        if (lsitem2 != null) {
          jsonGenerator.writeString(lsitem2);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.searchPhrase != null) {
      jsonGenerator.writeStringField("search_phrase", object.searchPhrase);
    }
    if (object.select != null) {
      jsonGenerator.writeStringField("select", object.select);
    }
    java.util.List<SortField> lslist3 = object.sortFields;
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("sort_fields");
      jsonGenerator.writeStartArray();
      for (SortField lsitem3 : lslist3) {
        if (lsitem3 != null) {
          // Passing true makes the SortField mapper wrap each element in its own braces, giving an
          // array of objects.
          SORT_FIELD_MAPPER.serialize(lsitem3, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.start != null) {
      jsonGenerator.writeNumberField("start", object.start.intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
