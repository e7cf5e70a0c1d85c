/*
 * Converts OrderSearchResult to and from JSON with LoganSquare on top of Jackson. parse loops over
 * the top-level object's keys, and parseField fills each field: scalars directly, hits element by
 * element through the OrderSearchHit mapper, and query_args as a list of strings. serialize always
 * writes the three int fields. It writes the strings and lists only when they are non-null, and
 * drops null list entries.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OrderSearchResult$$JsonObjectMapper extends JsonMapper<OrderSearchResult> {
  private static final JsonMapper<OrderSearchHit> IO_GETPIVOT_DEMANDWARE_API_RESULT_ORDERSEARCHHIT__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderSearchHit.class);

  @Override
  public OrderSearchResult parse(JsonParser jsonParser)  throws IOException {
    OrderSearchResult instance = new OrderSearchResult();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object, for example an array, is skipped entirely and null
    // is returned.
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
  public void parseField(OrderSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // count, start and total are primitives, so a JSON null or a missing key leaves 0. A numeric
      // string such as "25" is converted to 25.
      instance.count = jsonParser.getValueAsInt();
    } else if ("hits".equals(fieldName)) {
      // A JSON null or any other non-array value sets hits to null, while [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OrderSearchHit> hits = new ArrayList<OrderSearchHit>();
        // Each nextToken moves onto the next element, and the hit mapper consumes that element's
        // object up to its END_OBJECT. A null or non-object element yields a null entry, so
        // [{...},null] gives two entries, the second one null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          hits.add(IO_GETPIVOT_DEMANDWARE_API_RESULT_ORDERSEARCHHIT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.hits = hits;
      } else {
        instance.hits = null;
      }
    } else if ("next".equals(fieldName)) {
      instance.next = jsonParser.getValueAsString(null);
    } else if ("previous".equals(fieldName)) {
      instance.previous = jsonParser.getValueAsString(null);
    } else if ("query".equals(fieldName)) {
      instance.query = jsonParser.getValueAsString(null);
    } else if ("query_args".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> queryArgs = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element becomes a null string entry. A number such as 5 is kept as "5".
          queryArgs.add(jsonParser.getValueAsString(null));
        }
        instance.queryArgs = queryArgs;
      } else {
        instance.queryArgs = null;
      }
    } else if ("select".equals(fieldName)) {
      instance.select = jsonParser.getValueAsString(null);
    } else if ("sort_string".equals(fieldName)) {
      instance.sortString = jsonParser.getValueAsString(null);
    } else if ("start".equals(fieldName)) {
      instance.start = jsonParser.getValueAsInt();
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(OrderSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive ints are written unconditionally, so an absent count appears as 0.
    jsonGenerator.writeNumberField("count", object.getCount());
    List<OrderSearchHit> hits = object.getHits();
    if (hits != null) {
      jsonGenerator.writeFieldName("hits");
      jsonGenerator.writeStartArray();
      // Null entries are skipped, so a list parsed from [{...},null] is written back as a
      // one-element array.
      for (OrderSearchHit hit : hits) {
        if (hit != null) {
          IO_GETPIVOT_DEMANDWARE_API_RESULT_ORDERSEARCHHIT__JSONOBJECTMAPPER.serialize(hit, jsonGenerator, true);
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
    List<String> queryArgs = object.getQueryArgs();
    if (queryArgs != null) {
      jsonGenerator.writeFieldName("query_args");
      jsonGenerator.writeStartArray();
      for (String queryArg : queryArgs) {
        // Null strings are dropped from the array, in the same way as null hits.
        if (queryArg != null) {
          jsonGenerator.writeString(queryArg);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getSelect() != null) {
      jsonGenerator.writeStringField("select", object.getSelect());
    }
    if (object.getSortString() != null) {
      jsonGenerator.writeStringField("sort_string", object.getSortString());
    }
    jsonGenerator.writeNumberField("start", object.getStart());
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
