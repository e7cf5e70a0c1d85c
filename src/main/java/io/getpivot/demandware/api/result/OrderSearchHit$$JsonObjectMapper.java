/*
 * Converts OrderSearchHit to and from JSON with LoganSquare on top of Jackson. parse walks the
 * object's keys, and parseField sets data through the Order mapper and relevance as a double,
 * writing the fields directly. serialize reads them through the getters, writing data only when
 * present and relevance always.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Order;

import java.io.IOException;

public final class OrderSearchHit$$JsonObjectMapper extends JsonMapper<OrderSearchHit> {
  private static final JsonMapper<Order> IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Order.class);

  @Override
  public OrderSearchHit parse(JsonParser jsonParser)  throws IOException {
    OrderSearchHit instance = new OrderSearchHit();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as JSON null, is skipped and produces null rather than an empty
    // hit.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // parseField leaves unknown keys untouched, and skipChildren below skips their object or array
    // values.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OrderSearchHit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("relevance".equals(fieldName)) {
      // relevance is a primitive, so JSON null or a non-numeric value becomes 0.0 instead of
      // staying absent.
      instance.relevance = jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(OrderSearchHit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getData() != null) {
      jsonGenerator.writeFieldName("data");
      IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER.serialize(object.getData(), jsonGenerator, true);
    }
    // Written unconditionally, so a hit that never had a relevance is emitted as 0.0.
    jsonGenerator.writeNumberField("relevance", object.getRelevance());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
