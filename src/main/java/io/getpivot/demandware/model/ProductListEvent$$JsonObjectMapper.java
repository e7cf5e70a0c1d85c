/*
 * Converts `ProductListEvent` objects to and from JSON through Jackson's streaming parser and
 * generator, following LoganSquare's `JsonMapper` contract. `parse` walks one JSON object key by
 * key and hands each value to `parseField`, which copies the five known keys straight into the
 * instance's fields and ignores any other key. `serialize` writes back only the fields that are
 * non-null. The `date` value goes through a `Date` type converter that is looked up from
 * LoganSquare on first use and cached in a static field, so both directions share it.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class ProductListEvent$$JsonObjectMapper extends JsonMapper<ProductListEvent> {
	/**
	 * Stays null until the first date is parsed or written; after that it holds the converter
	 * returned by LoganSquare.
	 */
	private static TypeConverter<Date> java_util_Date_type_converter;

	/**
	 * Asks LoganSquare only while the cache is empty, so every later call returns the same cached
	 * converter.
	 */
	private static final TypeConverter<Date> getjava_util_Date_type_converter() {
		if (java_util_Date_type_converter == null) {
			java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
		}
		return java_util_Date_type_converter;
	}

	@Override
	public ProductListEvent parse(JsonParser jsonParser) throws IOException {
		ProductListEvent instance = new ProductListEvent();
		// A freshly created parser has no current token yet, so it is advanced once to make the
		// `START_OBJECT` check below look at real input.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value that is not an object, such as a JSON null or an array, is skipped whole and
		// gives null instead of an empty event.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass starts on a field name, moves to its value and parses it. `skipChildren` then
		// jumps past a nested object or array that `parseField` left unread, so an unknown key
		// with a structured value cannot throw the loop off.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ProductListEvent instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("city".equals(fieldName)) {
			// `getValueAsString(null)` turns JSON null into null and gives numbers or booleans
			// back as their text.
			instance.city = jsonParser.getValueAsString(null);
		} else if ("country".equals(fieldName)) {
			instance.country = jsonParser.getValueAsString(null);
		} else if ("date".equals(fieldName)) {
			// The converter reads the current value token; the accepted date format is whatever
			// that converter implements.
			instance.date = getjava_util_Date_type_converter().parse(jsonParser);
		} else if ("state".equals(fieldName)) {
			instance.state = jsonParser.getValueAsString(null);
		} else if ("type".equals(fieldName)) {
			instance.type = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(ProductListEvent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// When false, the caller has already opened the surrounding object, and these fields are
		// written into it.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}

		// Null fields are left out rather than written as JSON null, so parsing the output leaves
		// them null again.
		if (object.getCity() != null) {
			jsonGenerator.writeStringField("city", object.getCity());
		}

		if (object.getCountry() != null) {
			jsonGenerator.writeStringField("country", object.getCountry());
		}

		if (object.getDate() != null) {
			// The `true` argument makes the converter write the `date` key before the value
			// itself.
			getjava_util_Date_type_converter().serialize(object.getDate(), "date", true, jsonGenerator);
		}

		if (object.getState() != null) {
			jsonGenerator.writeStringField("state", object.getState());
		}

		if (object.getType() != null) {
			jsonGenerator.writeStringField("type", object.getType());
		}

		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
