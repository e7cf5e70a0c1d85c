/*
 * Converts a ShippingItem to and from JSON through LoganSquare over Jackson's streaming parser and
 * generator. parse walks the keys of one object and hands each value to parseField. parseField
 * stores prices, taxes and identifiers, and builds the price adjustment list element by element
 * with the PriceAdjustment mapper. serialize writes the same keys, always emitting numeric fields
 * and omitting null strings and a null list.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ShippingItem$$JsonObjectMapper extends JsonMapper<ShippingItem> {
  /**
   * Looked up once at class load and reused for every adjustment in every item.
   */
  private static final JsonMapper<PriceAdjustment> PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);


  @Override
  public ShippingItem parse(JsonParser jsonParser) throws IOException {
    ShippingItem instance = new ShippingItem();
    // Advancing from no token lets this be called on a new parser as well as from an enclosing
    // mapper already on the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null gives null rather than an empty item.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the subtree of an ignored object- or array-valued key. It does nothing after scalars
      // or after the adjustment array, whose loop stops on END_ARRAY.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ShippingItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys match no branch. Doubles default to 0.0 when the value is null or not numeric.
    if ("adjusted_tax".equals(fieldName)) {
      instance.adjustedTax = (double) jsonParser.getValueAsDouble();
    } else if ("base_price".equals(fieldName)) {
      instance.basePrice = (double) jsonParser.getValueAsDouble();
    } else if ("item_id".equals(fieldName)) {
      instance.itemId = jsonParser.getValueAsString(null);
    } else if ("item_text".equals(fieldName)) {
      instance.itemText = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.price = (double) jsonParser.getValueAsDouble();
    } else if ("price_adjustments".equals(fieldName)) {
      // Anything other than an array, including JSON null, leaves the list null rather than empty,
      // while [] yields an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PriceAdjustment> adjustments = new ArrayList<PriceAdjustment>();
        // Each nextToken moves onto the next element, and the nested parse leaves the parser on
        // that element's END_OBJECT. A null element parses to null and is kept in the list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          adjustments.add(PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.priceAdjustments = adjustments;
      } else {
        instance.priceAdjustments = null;
      }
    } else if ("price_after_item_discount".equals(fieldName)) {
      instance.priceAfterItemDiscount = (double) jsonParser.getValueAsDouble();
    } else if ("shipment_id".equals(fieldName)) {
      instance.shipmentId = jsonParser.getValueAsString(null);
    } else if ("tax".equals(fieldName)) {
      instance.tax = (double) jsonParser.getValueAsDouble();
    } else if ("tax_basis".equals(fieldName)) {
      instance.taxBasis = (double) jsonParser.getValueAsDouble();
    } else if ("tax_class_id".equals(fieldName)) {
      instance.taxClassId = jsonParser.getValueAsString(null);
    } else if ("tax_rate".equals(fieldName)) {
      instance.taxRate = (double) jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(ShippingItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    jsonGenerator.writeNumberField("adjusted_tax", object.getAdjustedTax());
    jsonGenerator.writeNumberField("base_price", object.getBasePrice());
    if (object.getItemId() != null) {
      jsonGenerator.writeStringField("item_id", object.getItemId());
    }
    if (object.getItemText() != null) {
      jsonGenerator.writeStringField("item_text", object.getItemText());
    }
    jsonGenerator.writeNumberField("price", object.getPrice());
    List<PriceAdjustment> priceAdjustments = object.getPriceAdjustments();
    // A null list is left out, while an empty list is written as an empty array.
    if (priceAdjustments != null) {
      jsonGenerator.writeFieldName("price_adjustments");
      jsonGenerator.writeStartArray();
      for (PriceAdjustment element : priceAdjustments) {
        // Null elements are dropped, so a list holding a null and one adjustment serializes to a
        // one-element array.
        if (element != null) {
          PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("price_after_item_discount", object.getPriceAfterItemDiscount());
    if (object.getShipmentId() != null) {
      jsonGenerator.writeStringField("shipment_id", object.getShipmentId());
    }
    jsonGenerator.writeNumberField("tax", object.getTax());
    jsonGenerator.writeNumberField("tax_basis", object.getTaxBasis());
    if (object.getTaxClassId() != null) {
      jsonGenerator.writeStringField("tax_class_id", object.getTaxClassId());
    }
    jsonGenerator.writeNumberField("tax_rate", object.getTaxRate());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
