/*
 * Converts `ProductListItem` objects to and from JSON with Jackson tokens under LoganSquare's
 * `JsonMapper` contract. `parse` loops over the keys of one object. `parseField` sets `id` and the
 * details link through setters and the other fields directly. The nested `product_details_link`
 * object is handed to the `ProductDetailsLink` mapper. Number and boolean wrappers stay null when
 * the JSON value is null, and `serialize` leaves out every null field, so a missing key and a null
 * key both come back as null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListItem$$JsonObjectMapper extends JsonMapper<ProductListItem> {
	/**
	 * The nested mapper is fetched from LoganSquare once, when this class is initialised, and
	 * reused for every item.
	 */
	private static final JsonMapper<ProductDetailsLink> IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTDETAILSLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductDetailsLink.class);

	@Override
	public ProductListItem parse(JsonParser jsonParser) throws IOException {
		ProductListItem instance = new ProductListItem();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A non-object value, such as JSON null, gives a null item after skipping the value.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// This jumps past any nested structure that `parseField` did not consume, for example
			// an unknown key whose value is an object.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductListItem instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("id".equals(fieldName)) {
			instance.setId(jsonParser.getValueAsString(null));
		} else if ("priority".equals(fieldName)) {
			// Checking for `VALUE_NULL` keeps a JSON null as null instead of 0. Otherwise
			// `getValueAsInt` converts the value, so the string "3" becomes 3 and text that is not
			// a number becomes 0.
			instance.priority = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
		} else if ("product_details_link".equals(fieldName)) {
			// The nested parse starts at the current `START_OBJECT` and reads through its matching
			// `END_OBJECT`. A null or non-object value leaves the link null.
			instance.setProductDetailsLink(IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTDETAILSLINK__JSONOBJECTMAPPER.parse(jsonParser));
		} else if ("public".equals(fieldName)) {
			// The JSON key `public` maps to `isPublic` because `public` is a reserved word in
			// Java.
			instance.isPublic = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
		} else if ("purchased_quantity".equals(fieldName)) {
			// Quantities are kept as doubles, so a JSON value of 2 becomes 2.0 and is written back
			// as 2.0.
			instance.purchasedQuantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("quantity".equals(fieldName)) {
			instance.quantity = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(ProductListItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}

		if (object.getId() != null) {
			jsonGenerator.writeStringField("id", object.getId());
		}

		if (object.getPriority() != null) {
			jsonGenerator.writeNumberField("priority", object.getPriority().intValue());
		}

		if (object.getProductDetailsLink() != null) {
			// The key is written here, and the nested mapper, called with `true`, then writes the
			// braces of the object itself.
			jsonGenerator.writeFieldName("product_details_link");
			IO_GETPIVOT_DEMANDWARE_MODEL_PRODUCTDETAILSLINK__JSONOBJECTMAPPER.serialize(object.getProductDetailsLink(), jsonGenerator, true);
		}

		// `isPublic` is read from the field directly because the item has no getter for it.
		if (object.isPublic != null) {
			jsonGenerator.writeBooleanField("public", object.isPublic.booleanValue());
		}

		if (object.getPurchasedQuantity() != null) {
			jsonGenerator.writeNumberField("purchased_quantity", object.getPurchasedQuantity().doubleValue());
		}

		if (object.getQuantity() != null) {
			jsonGenerator.writeNumberField("quantity", object.getQuantity().doubleValue());
		}

		if (object.getType() != null) {
			jsonGenerator.writeStringField("type", object.getType());
		}

		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
