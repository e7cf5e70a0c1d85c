/*
 * Converts `ProductListItemLink` objects, which hold a link and a title, to and from JSON. `parse`
 * loops over one object's keys and passes each value to `parseField`, which keeps the two known
 * keys. `serialize` writes each key only when its value is non-null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductListItemLink$$JsonObjectMapper extends JsonMapper<ProductListItemLink> {
	@Override
	public ProductListItemLink parse(JsonParser jsonParser) throws IOException {
		ProductListItemLink instance = new ProductListItemLink();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Input that is not an object gives null rather than an empty link.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips any array or object value, such as one under an unknown key, so the next step
			// lands on the next key.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductListItemLink instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("link".equals(fieldName)) {
			// A JSON null gives null, and a number comes back as its text.
			instance.link = jsonParser.getValueAsString(null);
		} else if ("title".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(ProductListItemLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// When false, these keys go into an object the caller has already opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}

		// A null link is omitted from the output, not written as null.
		if (object.getLink() != null) {
			jsonGenerator.writeStringField("link", object.getLink());
		}

		if (object.getTitle() != null) {
			jsonGenerator.writeStringField("title", object.getTitle());
		}

		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
