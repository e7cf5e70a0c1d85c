/*
 * Converts between JSON objects and CustomerOrderResult instances with the streaming parser and
 * generator. parse walks the object's fields and hands each value to parseField, which matches the
 * JSON name and stores into the protected field. Elements of the data array go through the Order
 * mapper. serialize writes count, start and total always, and data, next, previous and select only
 * when they are not null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Order;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CustomerOrderResult$$JsonObjectMapper extends JsonMapper<CustomerOrderResult> {
  /**
   * Looked up once and reused for every element of the data array.
   */
  private static final JsonMapper<Order> IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Order.class);

  /**
   * Returns null when the current value is not a JSON object; fields absent from the input stay 0
   * or null.
   */
  @Override
  public CustomerOrderResult parse(JsonParser jsonParser) throws IOException {
    CustomerOrderResult instance = new CustomerOrderResult();
    // Steps onto the first token only when the parser has not been read yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips over object or array values that parseField left unread, such as unknown fields, so
      // the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CustomerOrderResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // A JSON null or non-numeric value yields 0 here.
      instance.count = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // An array, even an empty one, becomes a list; any other token sets data to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Order> collection1 = new ArrayList<Order>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Order collection1_item = IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1_item);
        }
        instance.data = collection1;
      } else {
        instance.data = null;
      }
    } else if ("next".equals(fieldName)) {
      // JSON null gives null because null is the default passed in.
      instance.next = jsonParser.getValueAsString((String) null);
    } else if ("previous".equals(fieldName)) {
      instance.previous = jsonParser.getValueAsString((String) null);
    } else if ("select".equals(fieldName)) {
      instance.select = jsonParser.getValueAsString((String) null);
    } else if ("start".equals(fieldName)) {
      instance.start = jsonParser.getValueAsInt();
    } else if ("total".equals(fieldName)) {
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(CustomerOrderResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("count", object.getCount());

    // Read straight from the field because the class exposes no getter for data.
    List<Order> lslist = object.data;
    if (lslist != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Order lslistItem : lslist) {
        // Null orders are left out, so the array written may be shorter than the list.
        if (lslistItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_ORDER__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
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
    if (object.getSelect() != null) {
      jsonGenerator.writeStringField("select", object.getSelect());
    }
    // Always written, so an unset value appears as 0.
    jsonGenerator.writeNumberField("start", object.getStart());
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
