/*
 * Converts JSON objects to ProductItem instances and back, matching snake_case keys to fields.
 * parse walks the keys of one object and passes each value to parseField. parseField hands the
 * three list fields to the OptionItem, BundledProductItem and PriceAdjustment mappers, which are
 * held in static fields. serialize writes only the values that are not null, so a key that was
 * null or missing on input is left out on output. Numbers are handled as doubles both ways, so a
 * quantity read as 2 is written back as 2.0.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class ProductItem$$JsonObjectMapper extends JsonMapper<ProductItem> {
	/**
	 * These mappers are looked up once, when the class is initialised, and every parse and
	 * serialize call shares them. The list branches of parseField and serialize delegate each
	 * element to them.
	 */
	private static final JsonMapper<OptionItem> IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(OptionItem.class);
	private static final JsonMapper<BundledProductItem> IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(BundledProductItem.class);
	private static final JsonMapper<PriceAdjustment> IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(PriceAdjustment.class);

	@Override
	public ProductItem parse(JsonParser jsonParser) throws IOException {
		// The instance is created before the token check, so for input that is not an object it is
		// simply discarded.
		ProductItem instance = new ProductItem();
		// A freshly created parser has no current token yet, so it is advanced once. When a caller
		// has already positioned it on the value, as the list loops in parseField do, it is left
		// where it is.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// For an array value, skipChildren consumes it up to the matching END_ARRAY; for a scalar
		// or JSON null it does nothing. Either way null is returned, which is why a list can end
		// up holding null elements.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each nextToken here lands on a FIELD_NAME. The loop stops at the END_OBJECT that matches
		// this object's START_OBJECT.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			// This steps from the key onto its value, so parseField always starts on the value
			// token.
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// If parseField did not consume an object or array value, for example under an unknown
			// key, this skips the whole subtree. The next nextToken then lands on the following
			// key. After a handled list the parser sits on END_ARRAY, and skipChildren has no
			// effect there.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductItem instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("adjusted_tax".equals(fieldName)) {
			// An explicit JSON null becomes null. Any other token goes through getValueAsDouble,
			// which parses numeric strings ("12.5" gives 12.5) and falls back to 0.0 for values it
			// cannot convert ("abc" gives 0.0). The other Double fields below follow the same
			// rule.
			instance.adjustedTax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("base_price".equals(fieldName)) {
			instance.basePrice = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("bonus_product_line_item".equals(fieldName)) {
			// getValueAsBoolean yields true for JSON true, for a nonzero integer, or for the
			// string "true". Other values give false, so 1 gives true and "yes" gives false.
			instance.bonusProductLineItem = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
		} else if ("bundled_product_items".equals(fieldName)) {
			// An empty array gives an empty list rather than null. Any value that is not an array,
			// including JSON null or an object, sets the field to null.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<BundledProductItem> collection1 = new ArrayList<BundledProductItem>();
				// Each nextToken moves onto the next element, and the nested parse consumes that
				// element through its own END_OBJECT.
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection1.add(IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.parse(jsonParser));
				}
				instance.bundledProductItems = collection1;
			} else {
				instance.bundledProductItems = null;
			}
		} else if ("inventory_id".equals(fieldName)) {
			// JSON null and non-scalar values give null. A number or boolean is returned as its
			// text, so 42 becomes "42".
			instance.inventoryId = jsonParser.getValueAsString(null);
		} else if ("item_id".equals(fieldName)) {
			instance.itemId = jsonParser.getValueAsString(null);
		} else if ("item_text".equals(fieldName)) {
			instance.itemText = jsonParser.getValueAsString(null);
		} else if ("option_items".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<OptionItem> collection2 = new ArrayList<OptionItem>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection2.add(IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER.parse(jsonParser));
				}
				instance.optionItems = collection2;
			} else {
				instance.optionItems = null;
			}
		} else if ("price".equals(fieldName)) {
			instance.price = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("price_adjustments".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<PriceAdjustment> collection3 = new ArrayList<PriceAdjustment>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection3.add(IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.parse(jsonParser));
				}
				instance.priceAdjustments = collection3;
			} else {
				instance.priceAdjustments = null;
			}
		} else if ("price_after_item_discount".equals(fieldName)) {
			instance.priceAfterItemDiscount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("price_after_order_discount".equals(fieldName)) {
			instance.priceAfterOrderDiscount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("product_id".equals(fieldName)) {
			// The chained setter only assigns the field, so this has the same effect as the direct
			// assignments around it.
			instance.setProductId(jsonParser.getValueAsString(null));
		} else if ("product_name".equals(fieldName)) {
			instance.productName = jsonParser.getValueAsString(null);
		} else if ("quantity".equals(fieldName)) {
			instance.quantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("shipment_id".equals(fieldName)) {
			instance.setShipmentId(jsonParser.getValueAsString(null));
		} else if ("shipping_item_id".equals(fieldName)) {
			instance.shippingItemId = jsonParser.getValueAsString(null);
		} else if ("tax".equals(fieldName)) {
			instance.tax = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("tax_basis".equals(fieldName)) {
			instance.taxBasis = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("tax_class_id".equals(fieldName)) {
			instance.taxClassId = jsonParser.getValueAsString(null);
		} else if ("tax_rate".equals(fieldName)) {
			instance.taxRate = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		}
	}

	@Override
	public void serialize(ProductItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Passing false lets a caller write these fields into an object it has already opened and
		// will close itself.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getAdjustedTax() != null) {
			jsonGenerator.writeNumberField("adjusted_tax", object.getAdjustedTax().doubleValue());
		}
		if (object.getBasePrice() != null) {
			jsonGenerator.writeNumberField("base_price", object.getBasePrice().doubleValue());
		}
		// ProductItem has no getter for this flag, so the field is read directly.
		if (object.bonusProductLineItem != null) {
			jsonGenerator.writeBooleanField("bonus_product_line_item", object.bonusProductLineItem.booleanValue());
		}
		// Elements are written in list order, and null elements are dropped. A list parsed with a
		// null element from a non-object entry therefore comes back one shorter. An empty list is
		// written as [], while a null list omits the key.
		ArrayList<BundledProductItem> lslist1 = object.getBundledProductItems();
		if (lslist1 != null) {
			jsonGenerator.writeFieldName("bundled_product_items");
			jsonGenerator.writeStartArray();
			for (BundledProductItem lsobject1 : lslist1) {
				// Each element goes through the nested mapper with writeStartAndEnd true, so it
				// gets its own braces inside the array.
				if (lsobject1 != null) {
					IO_GETPIVOT_DEMANDWARE_MODEL_BUNDLEDPRODUCTITEM__JSONOBJECTMAPPER.serialize(lsobject1, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getInventoryId() != null) {
			jsonGenerator.writeStringField("inventory_id", object.getInventoryId());
		}
		if (object.getItemId() != null) {
			jsonGenerator.writeStringField("item_id", object.getItemId());
		}
		if (object.getItemText() != null) {
			jsonGenerator.writeStringField("item_text", object.getItemText());
		}
		ArrayList<OptionItem> lslist2 = object.getOptionItems();
		if (lslist2 != null) {
			jsonGenerator.writeFieldName("option_items");
			jsonGenerator.writeStartArray();
			for (OptionItem lsobject2 : lslist2) {
				if (lsobject2 != null) {
					IO_GETPIVOT_DEMANDWARE_MODEL_OPTIONITEM__JSONOBJECTMAPPER.serialize(lsobject2, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getPrice() != null) {
			jsonGenerator.writeNumberField("price", object.getPrice().doubleValue());
		}
		ArrayList<PriceAdjustment> lslist3 = object.getPriceAdjustments();
		if (lslist3 != null) {
			jsonGenerator.writeFieldName("price_adjustments");
			jsonGenerator.writeStartArray();
			for (PriceAdjustment lsobject3 : lslist3) {
				if (lsobject3 != null) {
					IO_GETPIVOT_DEMANDWARE_MODEL_PRICEADJUSTMENT__JSONOBJECTMAPPER.serialize(lsobject3, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getPriceAfterItemDiscount() != null) {
			jsonGenerator.writeNumberField("price_after_item_discount", object.getPriceAfterItemDiscount().doubleValue());
		}
		if (object.getPriceAfterOrderDiscount() != null) {
			jsonGenerator.writeNumberField("price_after_order_discount", object.getPriceAfterOrderDiscount().doubleValue());
		}
		if (object.getProductId() != null) {
			jsonGenerator.writeStringField("product_id", object.getProductId());
		}
		if (object.getProductName() != null) {
			jsonGenerator.writeStringField("product_name", object.getProductName());
		}
		if (object.getQuantity() != null) {
			jsonGenerator.writeNumberField("quantity", object.getQuantity().doubleValue());
		}
		if (object.getShipmentId() != null) {
			jsonGenerator.writeStringField("shipment_id", object.getShipmentId());
		}
		if (object.getShippingItemId() != null) {
			jsonGenerator.writeStringField("shipping_item_id", object.getShippingItemId());
		}
		if (object.getTax() != null) {
			jsonGenerator.writeNumberField("tax", object.getTax().doubleValue());
		}
		if (object.getTaxBasis() != null) {
			jsonGenerator.writeNumberField("tax_basis", object.getTaxBasis().doubleValue());
		}
		if (object.getTaxClassId() != null) {
			jsonGenerator.writeStringField("tax_class_id", object.getTaxClassId());
		}
		if (object.getTaxRate() != null) {
			jsonGenerator.writeNumberField("tax_rate", object.getTaxRate().doubleValue());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
