/*
 * Maps Promotion to and from JSON. String fields are read and written directly, and the two date
 * fields go through the Date TypeConverter that LoganSquare provides. parse checks for an object
 * and hands each key to parseField. serialize writes only non-null fields, so a round trip drops
 * keys whose values were null.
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

public final class Promotion$$JsonObjectMapper extends JsonMapper<Promotion> {
	/**
	 * Holds the Date converter after it is first fetched. It is filled on demand by
	 * getDateTypeConverter rather than at class load, and every date read and write goes through
	 * that getter.
	 */
	private static TypeConverter<Date> dateTypeConverter;

	private static final TypeConverter<Date> getDateTypeConverter() {
		if (dateTypeConverter == null) {
			dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
		}
		return dateTypeConverter;
	}

	@Override
	public Promotion parse(JsonParser jsonParser) throws IOException {
		Promotion instance = new Promotion();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A value that isn't an object, such as JSON null, yields null instead of an empty
		// Promotion.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips any unread object or array value so the loop resumes at the next field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Promotion instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("callout_msg".equals(fieldName)) {
			instance.calloutMsg = jsonParser.getValueAsString(null);
		} else if ("currency".equals(fieldName)) {
			instance.currency = jsonParser.getValueAsString(null);
		} else if ("details".equals(fieldName)) {
			instance.details = jsonParser.getValueAsString(null);
		} else if ("discounted_products_link".equals(fieldName)) {
			instance.discountedProductsLink = jsonParser.getValueAsString(null);
		} else if ("end_date".equals(fieldName)) {
			// The converter reads the current value token itself. Which text formats it accepts
			// depends on the Date converter registered with LoganSquare.
			instance.endDate = getDateTypeConverter().parse(jsonParser);
		} else if ("id".equals(fieldName)) {
			instance.id = jsonParser.getValueAsString(null);
		} else if ("image".equals(fieldName)) {
			// Here image is read as a plain string, unlike ProductSearchHit, where image is a
			// nested Image object.
			instance.image = jsonParser.getValueAsString(null);
		} else if ("name".equals(fieldName)) {
			instance.name = jsonParser.getValueAsString(null);
		} else if ("start_date".equals(fieldName)) {
			instance.startDate = getDateTypeConverter().parse(jsonParser);
		}
	}

	@Override
	public void serialize(Promotion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// When writeStartAndEnd is false, the caller writes the surrounding braces.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}

		if (object.getCalloutMsg() != null) {
			jsonGenerator.writeStringField("callout_msg", object.getCalloutMsg());
		}

		if (object.getCurrency() != null) {
			jsonGenerator.writeStringField("currency", object.getCurrency());
		}

		if (object.getDetails() != null) {
			jsonGenerator.writeStringField("details", object.getDetails());
		}

		if (object.getDiscountedProductsLink() != null) {
			jsonGenerator.writeStringField("discounted_products_link", object.getDiscountedProductsLink());
		}

		if (object.getEndDate() != null) {
			// The converter writes both the key and the value, and the true argument asks it to
			// write the field name.
			getDateTypeConverter().serialize(object.getEndDate(), "end_date", true, jsonGenerator);
		}

		if (object.getId() != null) {
			jsonGenerator.writeStringField("id", object.getId());
		}

		if (object.getImage() != null) {
			jsonGenerator.writeStringField("image", object.getImage());
		}

		if (object.getName() != null) {
			jsonGenerator.writeStringField("name", object.getName());
		}

		if (object.getStartDate() != null) {
			getDateTypeConverter().serialize(object.getStartDate(), "start_date", true, jsonGenerator);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
