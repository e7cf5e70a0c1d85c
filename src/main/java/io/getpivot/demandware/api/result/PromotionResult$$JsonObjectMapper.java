/*
 * Turns PromotionResult into JSON and back with Jackson's streaming parser and generator. parse
 * loops over the keys of the outer object and lets parseField fill count, total and the promotions
 * list taken from data. Each promotion is parsed and written by a static Promotion mapper.
 * serialize writes count, data and total in that order.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Promotion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PromotionResult$$JsonObjectMapper extends JsonMapper<PromotionResult> {
  /**
   * Resolved once when the class loads and reused for every promotion in both directions.
   */
  private static final JsonMapper<Promotion> IO_GETPIVOT_DEMANDWARE_MODEL_PROMOTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Promotion.class);

  @Override
  public PromotionResult parse(JsonParser jsonParser) throws IOException {
    PromotionResult instance = new PromotionResult();
    // Moves onto the first token when parsing begins on a parser that has not read anything yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null after its value is skipped, so callers get null instead of an
    // empty result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Leaves any nested value that parseField did not consume, such as one under an unknown key,
      // so the next iteration starts at a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PromotionResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      instance.count = jsonParser.getValueAsInt();
    } else if ("data".equals(fieldName)) {
      // A non-array data value, JSON null included, sets promotions to null. Each array element is
      // passed to the Promotion mapper and whatever it returns is added, so [{...},{...},{...}]
      // gives three entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Promotion> collection1 = new ArrayList<Promotion>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Promotion simple = IO_GETPIVOT_DEMANDWARE_MODEL_PROMOTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(simple);
        }
        instance.promotions = collection1;
      } else {
        instance.promotions = null;
      }
    } else if ("total".equals(fieldName)) {
      // Gives 0 when total is not numeric.
      instance.total = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(PromotionResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    List<Promotion> lspromotions = object.promotions;
    // A null promotions list leaves out the data key. Null entries are skipped, so the array can
    // hold fewer items than the list.
    if (lspromotions != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (Promotion element : lspromotions) {
        if (element != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PROMOTION__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // total is always written, as 0 when never set.
    jsonGenerator.writeNumberField("total", object.getTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
