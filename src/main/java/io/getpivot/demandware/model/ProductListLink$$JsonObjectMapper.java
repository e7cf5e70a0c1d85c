/*
 * Converts `ProductListLink` objects to and from JSON with Jackson tokens. `parse` loops over one
 * object's keys and passes each to `parseField`, which copies the known keys into the fields.
 * `serialize` writes the strings only when non-null. Unlike the string fields, `public` is a
 * primitive boolean, so it is always written and is false whenever the input lacked it or held
 * null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListLink$$JsonObjectMapper extends JsonMapper<ProductListLink> {
	@Override
	public ProductListLink parse(JsonParser jsonParser) throws IOException {
		ProductListLink instance = new ProductListLink();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value other than an object gives null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips nested values that were left unread, so unknown object or array keys cannot
			// break the loop.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductListLink instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("description".equals(fieldName)) {
			instance.description = jsonParser.getValueAsString(null);
		} else if ("link".equals(fieldName)) {
			instance.link = jsonParser.getValueAsString(null);
		} else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("public".equals(fieldName)) {
			// `getValueAsBoolean` gives true for JSON true and for non-zero numbers, and false for
			// null and most other values.
			instance.isPublic = jsonParser.getValueAsBoolean();
		} else if ("title".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(ProductListLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// When false, the fields are appended to an object the caller has opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}

		if (object.getDescription() != null) {
			jsonGenerator.writeStringField("description", object.getDescription());
		}

		if (object.getLink() != null) {
			jsonGenerator.writeStringField("link", object.getLink());
		}

		if (object.getName() != null) {
			jsonGenerator.writeStringField("name", object.getName());
		}

		// This key has no null check, so every output contains it. For example, a link parsed from
		// JSON without `public` is written back with `"public": false`.
		jsonGenerator.writeBooleanField("public", object.isPublic());
		if (object.getTitle() != null) {
			jsonGenerator.writeStringField("title", object.getTitle());
		}

		if (object.getType() != null) {
			jsonGenerator.writeStringField("type", object.getType());
		}

		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
