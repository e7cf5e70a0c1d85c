/*
 * Converts PriceAdjustmentRequest to and from JSON. parse reads one object's keys and sets each
 * through parseField, and serialize writes only non-null fields. The nested discount object is
 * handed to the DiscountRequest mapper in both directions. item_id, level and discount are
 * assigned straight to the protected fields, as the request has no setters for them, while the
 * other strings go through its setters.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PriceAdjustmentRequest$$JsonObjectMapper extends JsonMapper<PriceAdjustmentRequest> {
  /**
   * Fetched once from LoganSquare and reused for every discount. DiscountRequest lives in this
   * package, so it needs no import.
   */
  private static final JsonMapper<DiscountRequest> DISCOUNT_MAPPER = LoganSquare.mapperFor(DiscountRequest.class);

  @Override
  public PriceAdjustmentRequest parse(JsonParser jsonParser) throws IOException {
    PriceAdjustmentRequest instance = new PriceAdjustmentRequest();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, JSON null included, is skipped and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value under an unrecognized key. After the discount mapper has read its
      // object, this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PriceAdjustmentRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("discount".equals(fieldName)) {
      // The parser sits on the first token of the discount value. Whatever the DiscountRequest
      // mapper returns, null included, replaces the field.
      instance.discount = DISCOUNT_MAPPER.parse(jsonParser);
    } else if ("item_id".equals(fieldName)) {
      instance.itemId = jsonParser.getValueAsString(null);
    } else if ("item_text".equals(fieldName)) {
      instance.setItemText(jsonParser.getValueAsString(null));
    } else if ("level".equals(fieldName)) {
      instance.level = jsonParser.getValueAsString(null);
    } else if ("promotion_id".equals(fieldName)) {
      instance.setPromotionId(jsonParser.getValueAsString(null));
    } else if ("reason_code".equals(fieldName)) {
      instance.setReasonCode(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(PriceAdjustmentRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.discount != null) {
      jsonGenerator.writeFieldName("discount");
      // The key is written first, and passing true makes the nested mapper add the braces around
      // the discount's own fields. With false, those fields would follow the key without an
      // enclosing object.
      DISCOUNT_MAPPER.serialize(object.discount, jsonGenerator, true);
    }
    if (object.itemId != null) {
      jsonGenerator.writeStringField("item_id", object.itemId);
    }
    if (object.itemText != null) {
      jsonGenerator.writeStringField("item_text", object.itemText);
    }
    if (object.level != null) {
      jsonGenerator.writeStringField("level", object.level);
    }
    if (object.promotionId != null) {
      jsonGenerator.writeStringField("promotion_id", object.promotionId);
    }
    if (object.reasonCode != null) {
      jsonGenerator.writeStringField("reason_code", object.reasonCode);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
