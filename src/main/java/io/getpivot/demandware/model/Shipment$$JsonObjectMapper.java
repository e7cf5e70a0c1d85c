/*
 * Converts a Shipment to and from JSON with the LoganSquare mapper API over a Jackson streaming
 * parser and generator. parse walks one JSON object key by key and hands each value to parseField,
 * which matches the key and stores the value on the instance. Nested address and shipping-method
 * objects are delegated to their own mappers. serialize writes the same keys back: it always emits
 * the primitive totals and the gift flag, and leaves out any reference field that is null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Shipment$$JsonObjectMapper extends JsonMapper<Shipment> {
  /**
   * Both nested mappers are looked up once when this class loads and are shared by every parse and
   * serialize call.
   */
  private static final JsonMapper<ShippingMethod> SHIPPING_METHOD__JSONOBJECTMAPPER = LoganSquare.mapperFor(ShippingMethod.class);
  private static final JsonMapper<OrderAddress> ORDERADDRESS__JSONOBJECTMAPPER = LoganSquare.mapperFor(OrderAddress.class);


  @Override
  public Shipment parse(JsonParser jsonParser) throws IOException {
    // The instance is built before the token check, so it is discarded when the input is not an
    // object.
    Shipment instance = new Shipment();
    // A fresh parser has no current token yet. Advancing once lets this method work both at the
    // start of a stream and when an enclosing mapper calls it already positioned on the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, for example a JSON null for this shipment, is skipped and yields null
    // instead of an empty Shipment.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, steps onto its value and lets parseField consume it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField ignored an unknown key whose value is an object or array, this skips the
      // whole subtree so the next nextToken lands on a key. For scalars, and for nested objects a
      // mapper already read up to their end token, it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Shipment instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unrecognised keys fall through every branch and are left for parse to skip. Numeric fields
    // read through getValueAsDouble become 0.0 when the value is null or not convertible, so a
    // missing total and a zero total look alike.
    if ("adjusted_merchandize_total_tax".equals(fieldName)) {
      instance.adjustedMerchandizeTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("adjusted_shipping_total_tax".equals(fieldName)) {
      instance.adjustedShippingTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("gift".equals(fieldName)) {
      instance.setGift(jsonParser.getValueAsBoolean());
    } else if ("gift_message".equals(fieldName)) {
      // getValueAsString(null) stores null for a JSON null or a non-scalar value.
      instance.setGiftMessage(jsonParser.getValueAsString(null));
    } else if ("merchandize_total_tax".equals(fieldName)) {
      instance.merchandizeTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("product_sub_total".equals(fieldName)) {
      instance.productSubTotal = (double) jsonParser.getValueAsDouble();
    } else if ("product_total".equals(fieldName)) {
      instance.productTotal = (double) jsonParser.getValueAsDouble();
    } else if ("shipment_id".equals(fieldName)) {
      instance.setShipmentId(jsonParser.getValueAsString(null));
    } else if ("shipment_no".equals(fieldName)) {
      instance.shipmentNo = jsonParser.getValueAsString(null);
    } else if ("shipment_total".equals(fieldName)) {
      // Only this total keeps the difference between JSON null and a number: null leaves the boxed
      // field null, while 12.5 is stored as 12.5.
      instance.shipmentTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (double) jsonParser.getValueAsDouble() : null;
    } else if ("shipping_address".equals(fieldName)) {
      // The nested mapper starts on the current START_OBJECT and returns with the parser on its
      // END_OBJECT, or returns null for a JSON null.
      instance.setShippingAddress(ORDERADDRESS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("shipping_method".equals(fieldName)) {
      instance.setShippingMethod(SHIPPING_METHOD__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("shipping_status".equals(fieldName)) {
      instance.shippingStatus = jsonParser.getValueAsString(null);
    } else if ("shipping_total".equals(fieldName)) {
      instance.shippingTotal = (double) jsonParser.getValueAsDouble();
    } else if ("shipping_total_tax".equals(fieldName)) {
      instance.shippingTotalTax = (double) jsonParser.getValueAsDouble();
    } else if ("tax_total".equals(fieldName)) {
      instance.taxTotal = (double) jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(Shipment object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that already opened an object append these fields into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("adjusted_merchandize_total_tax", object.getAdjustedMerchandizeTotalTax());
    jsonGenerator.writeNumberField("adjusted_shipping_total_tax", object.getAdjustedShippingTotalTax());
    jsonGenerator.writeBooleanField("gift", object.isGift());
    // Null strings and objects are omitted rather than written as JSON null. Parsing an omitted
    // key leaves the field null, so the round trip holds.
    if (object.getGiftMessage() != null) {
      jsonGenerator.writeStringField("gift_message", object.getGiftMessage());
    }
    jsonGenerator.writeNumberField("merchandize_total_tax", object.getMerchandizeTotalTax());
    jsonGenerator.writeNumberField("product_sub_total", object.getProductSubTotal());
    jsonGenerator.writeNumberField("product_total", object.getProductTotal());
    if (object.getShipmentId() != null) {
      jsonGenerator.writeStringField("shipment_id", object.getShipmentId());
    }
    if (object.getShipmentNo() != null) {
      jsonGenerator.writeStringField("shipment_no", object.getShipmentNo());
    }
    if (object.getShipmentTotal() != null) {
      // shipment_total is emitted only when set, which matches the null-preserving parse above.
      jsonGenerator.writeNumberField("shipment_total", object.getShipmentTotal().doubleValue());
    }
    if (object.getShippingAddress() != null) {
      jsonGenerator.writeFieldName("shipping_address");
      // true makes the nested mapper write its own braces, since only the field name was written
      // here.
      ORDERADDRESS__JSONOBJECTMAPPER.serialize(object.getShippingAddress(), jsonGenerator, true);
    }
    if (object.getShippingMethod() != null) {
      jsonGenerator.writeFieldName("shipping_method");
      SHIPPING_METHOD__JSONOBJECTMAPPER.serialize(object.getShippingMethod(), jsonGenerator, true);
    }
    if (object.getShippingStatus() != null) {
      jsonGenerator.writeStringField("shipping_status", object.getShippingStatus());
    }
    jsonGenerator.writeNumberField("shipping_total", object.getShippingTotal());
    jsonGenerator.writeNumberField("shipping_total_tax", object.getShippingTotalTax());
    jsonGenerator.writeNumberField("tax_total", object.getTaxTotal());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
