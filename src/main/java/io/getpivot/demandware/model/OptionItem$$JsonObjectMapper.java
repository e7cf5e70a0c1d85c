/*
 * Converts OptionItem objects to and from JSON for LoganSquare, streaming through a Jackson parser
 * or generator. parse reads one JSON object: it steps through its fields and hands each name and
 * value to parseField, which sets the matching OptionItem field directly and ignores unknown keys.
 * Nested arrays are handed to the mappers for BundledProductItem, PriceAdjustment and OptionItem
 * itself, so option_items can nest to any depth. serialize works the other way: it always writes
 * numbers and the boolean, and writes strings and lists only when they are non-null.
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

public final class OptionItem$$JsonObjectMapper extends JsonMapper<OptionItem> {
  /**
   * Mapper for OptionItem itself, fetched from LoganSquare when the class loads; it is used to
   * parse and write the nested option_items elements.
   */
  private static final JsonMapper<OptionItem> IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(OptionItem.class);
  private static final JsonMapper<BundledProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(BundledProductItem.class);
  private static final JsonMapper<PriceAdjustment> IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);
  @Override
  public OptionItem parse(JsonParser parser) throws IOException {
    OptionItem instance = new OptionItem();
    // A parser that has just been created has no current token yet, so it is advanced once onto
    // the first token.
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }

    // Any value that is not an object, such as JSON null inside an array, is skipped and yields
    // null; a caller building a list then adds that null as an element.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }

    // Each pass starts on a FIELD_NAME token; the loop stops at the END_OBJECT that closes this
    // object.
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      // Moves from the field name onto its value, which is where parseField expects the parser to
      // be.
      parser.nextToken();

      parseField(instance, fieldName, parser);

      // If parseField did not read a nested object or array, as for an unknown key, this skips
      // past it; after a list has been read the parser sits on END_ARRAY and nothing more is
      // skipped.
      parser.skipChildren();
    }

    return instance;
  }

  @Override
  public void parseField(OptionItem instance, String fieldName, JsonParser parser) throws IOException {
    if ("adjusted_tax".equals(fieldName)) {
      // getValueAsDouble gives 0.0 for null or non-numeric values, so a key with a bad value looks
      // the same as a missing key.
      instance.adjustedTax = parser.getValueAsDouble();
    } else if ("base_price".equals(fieldName)) {
      instance.basePrice = parser.getValueAsDouble();
    } else if ("bonus_product_line_item".equals(fieldName)) {
      instance.bonusProductLineItem = parser.getValueAsBoolean();
    } else if ("bundle_product_items".equals(fieldName)) {
      // A list is built only from a JSON array; any other value, including null, clears the field
      // to null.
      if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BundledProductItem> collection1 = new ArrayList<BundledProductItem>();
        // Reads elements until END_ARRAY; the element mapper leaves the parser on each element's
        // END_OBJECT, so the next nextToken reaches the following element.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
          BundledProductItem mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.parse(parser);
          collection1.add(mapped1);
        }
        instance.bundleProductItems = collection1;
      } else {
        instance.bundleProductItems = null;
      }
    } else if ("inventory_id".equals(fieldName)) {
      // The null default makes objects, arrays and JSON null give null rather than a string.
      instance.inventoryId = parser.getValueAsString(null);
    } else if ("item_id".equals(fieldName)) {
      instance.itemId = parser.getValueAsString(null);
    } else if ("item_text".equals(fieldName)) {
      instance.itemText = parser.getValueAsString(null);
    } else if ("option_id".equals(fieldName)) {
      instance.optionId = parser.getValueAsString(null);
    } else if ("option_items".equals(fieldName)) {
      if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OptionItem> collection1 = new ArrayList<OptionItem>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
          // Recursive call: an option item can hold further option items, each parsed the same
          // way.
          OptionItem mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER.parse(parser);
          collection1.add(mapped1);
        }
        instance.optionItems = collection1;
      } else {
        instance.optionItems = null;
      }
    } else if ("option_value_id".equals(fieldName)) {
      instance.optionValueId = parser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.price = parser.getValueAsDouble();
    } else if ("price_adjustments".equals(fieldName)) {
      if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PriceAdjustment> collection1 = new ArrayList<PriceAdjustment>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
          PriceAdjustment mapped1 = IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(parser);
          collection1.add(mapped1);
        }
        instance.priceAdjustments = collection1;
      } else {
        instance.priceAdjustments = null;
      }
    } else if ("price_after_item_discount".equals(fieldName)) {
      instance.priceAfterItemDiscount = parser.getValueAsDouble();
    } else if ("price_after_order_discount".equals(fieldName)) {
      instance.priceAfterOrderDiscount = parser.getValueAsDouble();
    } else if ("product_id".equals(fieldName)) {
      instance.productId = parser.getValueAsString(null);
    } else if ("product_name".equals(fieldName)) {
      instance.productName = parser.getValueAsString(null);
    } else if ("quantity".equals(fieldName)) {
      instance.quantity = parser.getValueAsDouble();
    } else if ("shipment_id".equals(fieldName)) {
      instance.shipmentId = parser.getValueAsString(null);
    } else if ("shipping_item_id".equals(fieldName)) {
      instance.shippingItemId = parser.getValueAsString(null);
    } else if ("tax".equals(fieldName)) {
      instance.tax = parser.getValueAsDouble();
    } else if ("tax_basis".equals(fieldName)) {
      instance.taxBasis = parser.getValueAsDouble();
    } else if ("tax_class_id".equals(fieldName)) {
      instance.taxClassId = parser.getValueAsString(null);
    } else if ("tax_rate".equals(fieldName)) {
      // Keys that match no branch are left alone, and the caller skips their values.
      instance.taxRate = parser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(OptionItem object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false, only the fields are written, into an object the caller has
    // already opened.
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // Numeric fields are written even when unset, so a missing key read in as 0.0 is written back
    // as 0.
    generator.writeNumberField("adjusted_tax", object.getAdjustedTax());
    generator.writeNumberField("base_price", object.getBasePrice());
    generator.writeBooleanField("bonus_product_line_item", object.getBonusProductLineItem());

    List<BundledProductItem> lists1 = object.getBundleProductItems();
    // A null list leaves the key out; an empty list is written as [].
    if (lists1 != null) {
      generator.writeFieldName("bundle_product_items");
      generator.writeStartArray();
      for (BundledProductItem element1 : lists1) {
        // Null elements are dropped, so a list parsed as [null, {...}] is written back with one
        // element.
        if (element1 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.serialize(element1, generator, true);
        }
      }
      generator.writeEndArray();
    }

    // String fields are written only when non-null, so they round-trip as absent keys.
    if (object.getInventoryId() != null) {
      generator.writeStringField("inventory_id", object.getInventoryId());
    }
    if (object.getItemId() != null) {
      generator.writeStringField("item_id", object.getItemId());
    }
    if (object.getItemText() != null) {
      generator.writeStringField("item_text", object.getItemText());
    }
    if (object.getOptionId() != null) {
      generator.writeStringField("option_id", object.getOptionId());
    }

    List<OptionItem> lists4 = object.getOptionItems();
    if (lists4 != null) {
      generator.writeFieldName("option_items");
      generator.writeStartArray();
      for (OptionItem element4 : lists4) {
        if (element4 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER.serialize(element4, generator, true);
        }
      }
      generator.writeEndArray();
    }

    if (object.getOptionValueId() != null) {
      generator.writeStringField("option_value_id", object.getOptionValueId());
    }
    generator.writeNumberField("price", object.getPrice());

    List<PriceAdjustment> lists7 = object.getPriceAdjustments();
    if (lists7 != null) {
      generator.writeFieldName("price_adjustments");
      generator.writeStartArray();
      for (PriceAdjustment element7 : lists7) {
        if (element7 != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(element7, generator, true);
        }
      }
      generator.writeEndArray();
    }

    generator.writeNumberField("price_after_item_discount", object.getPriceAfterItemDiscount());
    generator.writeNumberField("price_after_order_discount", object.getPriceAfterOrderDiscount());
    if (object.getProductId() != null) {
      generator.writeStringField("product_id", object.getProductId());
    }
    if (object.getProductName() != null) {
      generator.writeStringField("product_name", object.getProductName());
    }
    generator.writeNumberField("quantity", object.getQuantity());
    if (object.getShipmentId() != null) {
      generator.writeStringField("shipment_id", object.getShipmentId());
    }
    if (object.getShippingItemId() != null) {
      generator.writeStringField("shipping_item_id", object.getShippingItemId());
    }
    generator.writeNumberField("tax", object.getTax());
    generator.writeNumberField("tax_basis", object.getTaxBasis());
    if (object.getTaxClassId() != null) {
      generator.writeStringField("tax_class_id", object.getTaxClassId());
    }
    generator.writeNumberField("tax_rate", object.getTaxRate());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
