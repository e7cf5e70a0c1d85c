/*
 * Converts ProductSearchHit objects to and from JSON with a streaming Jackson parser and
 * generator, following the LoganSquare JsonMapper contract. parse checks that the stream is on an
 * object, then walks its keys and passes each name and value to parseField. parseField fills the
 * matching field and hands nested image, product_type and variation_attributes values to the
 * mappers held in the static fields. serialize writes the same keys back. It leaves out null
 * references but always writes the primitive orderable, price and price_max values.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductSearchHit$$JsonObjectMapper extends JsonMapper<ProductSearchHit> {
	/**
	 * Nested mappers are looked up once when the class initialises and are reused for every nested
	 * value, in both parsing and serializing.
	 */
	private static final JsonMapper<Image> IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);
	private static final JsonMapper<VariationAttribute> VARIATIONATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(VariationAttribute.class);
	private static final JsonMapper<ProductType> PRODUCTTYPE__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProductType.class);

	@Override
	public ProductSearchHit parse(JsonParser jsonParser) throws IOException {
		ProductSearchHit instance = new ProductSearchHit();
		// A fresh parser has no current token yet, so it is advanced once. A parser already on a
		// value is left where it is, as happens when a parent mapper delegates here.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Anything other than an object is skipped and yields null rather than an empty instance,
		// for example JSON null or a string.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass reads a field name, steps onto its value and lets parseField consume it.
		// skipChildren then jumps past any object or array value that parseField ignored, so an
		// unknown key such as {"extra":{...}} doesn't derail the loop.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductSearchHit instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("currency".equals(fieldName)) {
			// getValueAsString(null) returns null for JSON null and for object or array values.
			instance.currency = jsonParser.getValueAsString(null);
		} else if ("image".equals(fieldName)) {
			instance.image = IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("link".equals(fieldName)) {
			instance.link = jsonParser.getValueAsString(null);
		} else if ("orderable".equals(fieldName)) {
			// getValueAsBoolean yields false for null or unparseable values, so {"orderable":null}
			// reads as not orderable.
			instance.orderable = jsonParser.getValueAsBoolean();
		} else if ("price".equals(fieldName)) {
			// Values that aren't numeric become 0.0, so after parsing a null price can't be told
			// apart from a price of 0.
			instance.price = (jsonParser.getValueAsDouble());
		} else if ("price_max".equals(fieldName)) {
			instance.priceMax = (jsonParser.getValueAsDouble());
		} else if ("prices".equals(fieldName)) {

			// Only a JSON object yields a map; null or any other token sets prices to null. Entry
			// values are kept as text, so {"a":9.99} stores the string "9.99".
			if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
				HashMap<String, String> hashMapValue = new HashMap<String, String>();
				while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
					String key = jsonParser.getText();

					String value;
					jsonParser.nextToken();
					if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
						value = null;
					} else {
						value = jsonParser.getValueAsString(null);
					}
					// A repeated key keeps the later value, because HashMap.put replaces the
					// earlier one.
					hashMapValue.put(key, value);
				}
				instance.prices = (hashMapValue);
			} else {
				instance.prices = (null);
			}
		} else if ("product_id".equals(fieldName)) {
			instance.productId = jsonParser.getValueAsString(null);
		} else if ("product_name".equals(fieldName)) {
			instance.productName = jsonParser.getValueAsString(null);
		} else if ("product_type".equals(fieldName)) {
			instance.productType = PRODUCTTYPE__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("variation_attributes".equals(fieldName)) {

			// A value that isn't an array leaves the list null, while [] gives an empty list.
			// Elements that aren't objects parse to null and are still added.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<VariationAttribute> collectionValue = new ArrayList<VariationAttribute>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// Each nextToken lands on an element's first token, and the nested parse then
					// consumes that element up to its closing token.
					collectionValue.add(VARIATIONATTRIBUTE__JSONOBJECTMAPPER.parse(jsonParser));
				}
				instance.variationAttributes = (collectionValue);
			} else {
				instance.variationAttributes = (null);
			}
		}
	}

	@Override
	public void serialize(ProductSearchHit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// writeStartAndEnd is false when the caller has already opened the enclosing object and
		// will close it. Nested mappers here are always called with true.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}

		if (object.getCurrency() != null) {
			jsonGenerator.writeStringField("currency", object.getCurrency());
		}

		if (object.getImage() != null) {
			jsonGenerator.writeFieldName("image");
			IMAGE__JSONOBJECTMAPPER.serialize(object.getImage(), jsonGenerator, true);
		}

		if (object.getLink() != null) {
			jsonGenerator.writeStringField("link", object.getLink());
		}

		// Primitives have no null state, so these three keys appear in every output, as false or
		// 0.0 when unset.
		jsonGenerator.writeBooleanField("orderable", object.getOrderable());

		jsonGenerator.writeNumberField("price", object.getPrice());

		jsonGenerator.writeNumberField("price_max", object.getPriceMax());

		Map<String, String> prices = object.getPrices();
		if (prices != null) {
			jsonGenerator.writeFieldName("prices");
			jsonGenerator.writeStartObject();

			for (Map.Entry<String, String> entry : prices.entrySet()) {
				// Null map values are written as JSON null, which parse reads back as a null
				// value.
				jsonGenerator.writeFieldName(entry.getKey().toString());

				if (entry.getValue() != null) {
					jsonGenerator.writeString(entry.getValue());
				} else {
					jsonGenerator.writeNull();
				}
			}

			jsonGenerator.writeEndObject();
		}

		if (object.getProductId() != null) {
			jsonGenerator.writeStringField("product_id", object.getProductId());
		}

		if (object.getProductName() != null) {
			jsonGenerator.writeStringField("product_name", object.getProductName());
		}

		if (object.getProductType() != null) {
			jsonGenerator.writeFieldName("product_type");
			PRODUCTTYPE__JSONOBJECTMAPPER.serialize(object.getProductType(), jsonGenerator, true);
		}

		List<VariationAttribute> variationAttributes = object.variationAttributes;
		if (variationAttributes != null) {
			jsonGenerator.writeFieldName("variation_attributes");
			jsonGenerator.writeStartArray();

			// Null elements are dropped rather than written, so a list [a, null] serializes as a
			// one-element array.
			for (VariationAttribute element : variationAttributes) {
				if (element != null) {
					VARIATIONATTRIBUTE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
