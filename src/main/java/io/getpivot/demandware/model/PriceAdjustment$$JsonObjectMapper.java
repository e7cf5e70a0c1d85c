/*
 * Converts PriceAdjustment to and from JSON. Two helpers are involved: a mapper for the nested
 * applied discount, and a Date type converter for the creation date. parse walks one object and
 * sends each named value to parseField, and serialize writes the fields back. Null references are
 * left out, while the two booleans and the price are always written. The discount mapper is
 * resolved when the class loads; the date converter is looked up on first use and then cached in a
 * static field.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class PriceAdjustment$$JsonObjectMapper extends JsonMapper<PriceAdjustment> {
  /**
   * Resolved once at class initialisation and shared by parse and serialize.
   */
  private static final JsonMapper<Discount> discountMapper = LoganSquare.mapperFor(Discount.class);
  /**
   * This stays null until getDateTypeConverter first runs.
   */
  private static TypeConverter<Date> dateTypeConverter;

  /**
   * Every date access goes through here, so the lookup happens only the first time and later calls
   * reuse the cached converter.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }

  @Override
  public PriceAdjustment parse(JsonParser jsonParser) throws IOException {
    PriceAdjustment instance = new PriceAdjustment();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or a non-object value returns null; any array contents are skipped first.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name, steps onto its value, and dispatches it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This skips the object or array value of any unrecognised field, so the loop resumes at the
      // next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PriceAdjustment instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applied_discount".equals(fieldName)) {
      // For a JSON object this reads up to its END_OBJECT; a JSON null returns null.
      instance.appliedDiscount = discountMapper.parse(jsonParser);
    } else if ("coupon_code".equals(fieldName)) {
      instance.couponCode = jsonParser.getValueAsString(null);
    } else if ("created_by".equals(fieldName)) {
      instance.createdBy = jsonParser.getValueAsString(null);
    } else if ("creation_date".equals(fieldName)) {
      // The registered Date converter reads the current value token. The accepted format depends
      // on that converter.
      instance.creationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("custom".equals(fieldName)) {
      // A JSON null reads as false, and an absent key keeps the default of false.
      instance.custom = jsonParser.getValueAsBoolean();
    } else if ("item_text".equals(fieldName)) {
      instance.itemText = jsonParser.getValueAsString(null);
    } else if ("manual".equals(fieldName)) {
      instance.manual = jsonParser.getValueAsBoolean();
    } else if ("price".equals(fieldName)) {
      // A JSON null or a non-numeric value reads as 0.0.
      instance.price = jsonParser.getValueAsDouble();
    } else if ("price_adjustment_id".equals(fieldName)) {
      instance.priceAdjustmentId = jsonParser.getValueAsString(null);
    } else if ("promotion_id".equals(fieldName)) {
      instance.promotionId = jsonParser.getValueAsString(null);
    } else if ("promotion_link".equals(fieldName)) {
      instance.promotionLink = jsonParser.getValueAsString(null);
    } else if ("reason_code".equals(fieldName)) {
      // Keys matching no branch are ignored and leave the instance unchanged.
      instance.reasonCode = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(PriceAdjustment object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      // Passing false lets a caller add these fields inside an object it has already opened.
      jsonGenerator.writeStartObject();
    }
    if (object.getAppliedDiscount() != null) {
      jsonGenerator.writeFieldName("applied_discount");
      // True makes the nested mapper emit the braces of the discount object itself.
      discountMapper.serialize(object.getAppliedDiscount(), jsonGenerator, true);
    }
    if (object.getCouponCode() != null) {
      jsonGenerator.writeStringField("coupon_code", object.getCouponCode());
    }
    if (object.getCreatedBy() != null) {
      jsonGenerator.writeStringField("created_by", object.getCreatedBy());
    }
    if (object.getCreationDate() != null) {
      // Passing true makes the converter write the "creation_date" field name as well as the
      // value.
      getDateTypeConverter().serialize(object.getCreationDate(), "creation_date", true, jsonGenerator);
    }
    // Primitive fields are written unconditionally, so a false custom flag still appears as
    // "custom": false.
    jsonGenerator.writeBooleanField("custom", object.isCustom());
    if (object.getItemText() != null) {
      jsonGenerator.writeStringField("item_text", object.getItemText());
    }
    jsonGenerator.writeBooleanField("manual", object.isManual());
    // An unset price is written as 0.0, since a double has no null.
    jsonGenerator.writeNumberField("price", object.getPrice());
    if (object.getPriceAdjustmentId() != null) {
      jsonGenerator.writeStringField("price_adjustment_id", object.getPriceAdjustmentId());
    }
    if (object.getPromotionId() != null) {
      jsonGenerator.writeStringField("promotion_id", object.getPromotionId());
    }
    if (object.getPromotionLink() != null) {
      jsonGenerator.writeStringField("promotion_link", object.getPromotionLink());
    }
    // A null reason code leaves the key out, as with the other strings.
    if (object.getReasonCode() != null) {
      jsonGenerator.writeStringField("reason_code", object.getReasonCode());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
