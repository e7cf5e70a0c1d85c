/*
 * Maps ProductType's seven boolean flags to and from a flat JSON object. parse checks that the
 * parser is on an object and feeds each key and value to parseField, which sets the matching flag
 * and ignores any other key. serialize writes all seven keys every time, because booleans have no
 * null state to leave out.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductType$$JsonObjectMapper extends JsonMapper<ProductType> {

	@Override
	public ProductType parse(JsonParser jsonParser) throws IOException {
		ProductType instance = new ProductType();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A JSON null under product_type in a parent object arrives here and returns null, so the
		// parent's productType stays null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips any nested object or array under an unrecognised key, so the next nextToken
			// reads the following field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductType instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("bundle".equals(fieldName)) {
			// getValueAsBoolean maps true and non-zero integers to true, and null or unparseable
			// values to false. So {"bundle":null} and an absent key both read as false.
			instance.bundle = jsonParser.getValueAsBoolean();
		} else if ("item".equals(fieldName)) {
			instance.item = jsonParser.getValueAsBoolean();
		} else if ("master".equals(fieldName)) {
			instance.master = jsonParser.getValueAsBoolean();
		} else if ("option".equals(fieldName)) {
			instance.option = jsonParser.getValueAsBoolean();
		} else if ("set".equals(fieldName)) {
			instance.set = jsonParser.getValueAsBoolean();
		} else if ("variant".equals(fieldName)) {
			instance.variant = jsonParser.getValueAsBoolean();
		} else if ("variation_group".equals(fieldName)) {
			instance.variationGroup = jsonParser.getValueAsBoolean();
		}
	}

	@Override
	public void serialize(ProductType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// When writeStartAndEnd is false, the caller owns the surrounding braces and only the
		// seven fields are written.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}

		// Every flag is written, so the output always carries all seven keys even when the input
		// had fewer.
		jsonGenerator.writeBooleanField("bundle", object.getBundle());

		jsonGenerator.writeBooleanField("item", object.getItem());

		jsonGenerator.writeBooleanField("master", object.getMaster());

		jsonGenerator.writeBooleanField("option", object.getOption());

		jsonGenerator.writeBooleanField("set", object.getSet());

		jsonGenerator.writeBooleanField("variant", object.getVariant());

		jsonGenerator.writeBooleanField("variation_group", object.getVariationGroup());
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
