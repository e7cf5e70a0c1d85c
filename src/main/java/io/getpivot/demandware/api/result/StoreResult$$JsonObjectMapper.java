/*
 * Maps a paged store response between JSON and StoreResult. parse reads one JSON object field by
 * field, and parseField sets count, start and total as ints and next and previous as strings. It
 * also builds the data array into a list through the Store mapper. serialize always writes the
 * three ints but writes the strings and the list only when they are not null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StoreResult$$JsonObjectMapper extends JsonMapper<StoreResult> {
  private static final JsonMapper<Store> STORE_MAPPER = LoganSquare.mapperFor(Store.class);

  @Override
  public StoreResult parse(JsonParser jsonParser) throws IOException {
    StoreResult instance = new StoreResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, including JSON null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past nested values left unread, such as an unknown key holding an object, so the
      // loop keeps reading field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StoreResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // getValueAsInt gives 0 for a JSON null or a non-numeric value and converts a numeric
      // string, so "25" becomes 25. A key that never appears leaves the field at its default of 0.
      instance.count = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // Only a real array builds a list; a JSON null here sets stores to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Store> collection1 = new ArrayList<Store>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Store item1;
          item1 = STORE_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.stores = collection1;
      } else {
        instance.stores = null;
      }
    } else if ("next".equals(fieldName)) {
      instance.next = jsonParser.getValueAsString(null);
    } else if ("previous".equals(fieldName)) {
      instance.previous = jsonParser.getValueAsString(null);
    } else if ("start".equals(fieldName)) {
      instance.start = jsonParser.getValueAsInt();
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(StoreResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Ints are always written, so an instance that never received a count still writes "count": 0
    // instead of leaving the key out.
    jsonGenerator.writeNumberField("count", object.getCount());
    List<Store> lstores = object.stores;
    if (lstores != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Store element : lstores) {
        // Null stores are skipped, so the written array can be shorter than the list.
        if (element != null) {
          STORE_MAPPER.serialize(element, jsonGenerator, true);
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
    jsonGenerator.writeNumberField("start", object.getStart());
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
