package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON mapper for OrderSearchResult. Keys not listed in parseField are ignored.
 */
public final class OrderSearchResult$$JsonObjectMapper extends JsonMapper<OrderSearchResult> {
  private static final JsonMapper<OrderSearchHit> IO_GETPIVOT_DEMANDWARE_API_RESULT_ORDERSEARCHHIT__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderSearchHit.class);

  @Override
  public OrderSearchResult parse(JsonParser jsonParser)  throws IOException {
    OrderSearchResult instance = new OrderSearchResult();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // Any value other than an object returns null instead of an empty result.
    if (jsonParser.z() != JsonToken.START_OBJECT) {
      jsonParser.L();
      return null;
    }
    while (jsonParser.K() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.K();
      parseField(instance, fieldName, jsonParser);
      jsonParser.L();
    }
    return instance;
  }

  @Override
  public void parseField(OrderSearchResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.count = jsonParser.I();
    } else if ("hits".equals(fieldName)) {
      // An empty JSON array gives an empty list, while JSON null or any other non-array value
      // gives null. Callers must handle both.
      if (jsonParser.z() == JsonToken.START_ARRAY) {
        ArrayList<OrderSearchHit> hits = new ArrayList<OrderSearchHit>();
        while (jsonParser.K() != JsonToken.END_ARRAY) {
          // The hit mapper returns null for anything but an object, and that null is kept in the
          // list.
          hits.add(IO_GETPIVOT_DEMANDWARE_API_RESULT_ORDERSEARCHHIT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.hits = hits;
      } else {
        instance.hits = null;
      }
    } else if ("next".equals(fieldName)) {
      instance.next = jsonParser.f(null);
    } else if ("previous".equals(fieldName)) {
      instance.previous = jsonParser.f(null);
    } else if ("query".equals(fieldName)) {
      instance.query = jsonParser.f(null);
    } else if ("query_args".equals(fieldName)) {
      if (jsonParser.z() == JsonToken.START_ARRAY) {
        ArrayList<String> queryArgs = new ArrayList<String>();
        while (jsonParser.K() != JsonToken.END_ARRAY) {
          queryArgs.add(jsonParser.f(null));
        }
        instance.queryArgs = queryArgs;
      } else {
        instance.queryArgs = null;
      }
    } else if ("select".equals(fieldName)) {
      instance.select = jsonParser.f(null);
    } else if ("sort_string".equals(fieldName)) {
      instance.sortString = jsonParser.f(null);
    } else if ("start".equals(fieldName)) {
      instance.start = jsonParser.I();
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.I();
    }
  }

  @Override
  public void serialize(OrderSearchResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }
    // count, start and total are always written, even when they were absent from the parsed input.
    jsonGenerator.a("count", object.getCount());
    List<OrderSearchHit> hits = object.getHits();
    if (hits != null) {
      jsonGenerator.f("hits");
      jsonGenerator.z();
      // Null hits are skipped, so the written array can be shorter than the list. For example,
      // three hits with one null write two elements.
      for (OrderSearchHit hit : hits) {
        if (hit != null) {
          IO_GETPIVOT_DEMANDWARE_API_RESULT_ORDERSEARCHHIT__JSONOBJECTMAPPER.serialize(hit, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.getNext() != null) {
      jsonGenerator.a("next", object.getNext());
    }
    if (object.getPrevious() != null) {
      jsonGenerator.a("previous", object.getPrevious());
    }
    if (object.getQuery() != null) {
      jsonGenerator.a("query", object.getQuery());
    }
    List<String> queryArgs = object.getQueryArgs();
    if (queryArgs != null) {
      jsonGenerator.f("query_args");
      jsonGenerator.z();
      for (String queryArg : queryArgs) {
        // Null arguments are dropped in the same way as null hits.
        if (queryArg != null) {
          jsonGenerator.h(queryArg);
        }
      }
      jsonGenerator.b();
    }
    if (object.getSelect() != null) {
      jsonGenerator.a("select", object.getSelect());
    }
    if (object.getSortString() != null) {
      jsonGenerator.a("sort_string", object.getSortString());
    }
    jsonGenerator.a("start", object.getStart());
    jsonGenerator.a("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
