package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the seven flags by their exact JSON names; any other name is ignored.
 */
public final class ProductType$$JsonObjectMapper extends JsonMapper<ProductType> {

	@Override
	public ProductType parse(JsonParser jsonParser) throws IOException {
		ProductType instance = new ProductType();
		if (jsonParser.z() == null) {
			jsonParser.K();
		}
		// Non-object input, including JSON null, returns null, so callers of getProductType must
		// handle null.
		if (jsonParser.z() != JsonToken.START_OBJECT) {
			jsonParser.L();
			return null;
		}
		while (jsonParser.K() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.d();
			jsonParser.K();
			parseField(instance, fieldName, jsonParser);
			jsonParser.L();
		}
		return instance;
	}

	@Override
	public void parseField(ProductType instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("bundle".equals(fieldName)) {
			instance.bundle = jsonParser.G();
		} else if ("item".equals(fieldName)) {
			instance.item = jsonParser.G();
		} else if ("master".equals(fieldName)) {
			instance.master = jsonParser.G();
		} else if ("option".equals(fieldName)) {
			instance.option = jsonParser.G();
		} else if ("set".equals(fieldName)) {
			instance.set = jsonParser.G();
		} else if ("variant".equals(fieldName)) {
			instance.variant = jsonParser.G();
		} else if ("variation_group".equals(fieldName)) {
			instance.variationGroup = jsonParser.G();
		}
	}

	@Override
	public void serialize(ProductType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.A();
		}

		// All seven flags are always written, even when false, because a primitive has no absent
		// state.
		jsonGenerator.a("bundle", object.getBundle());

		jsonGenerator.a("item", object.getItem());

		jsonGenerator.a("master", object.getMaster());

		jsonGenerator.a("option", object.getOption());

		jsonGenerator.a("set", object.getSet());

		jsonGenerator.a("variant", object.getVariant());

		jsonGenerator.a("variation_group", object.getVariationGroup());
		if (writeStartAndEnd) {
			jsonGenerator.c();
		}
	}
}
