/*
 * Converts Note objects to and from JSON, and all five fields are optional on write and left out
 * when null. The creation date is read and written through LoganSquare's registered Date
 * TypeConverter, which is looked up on first use and kept in a static field. The four strings use
 * the parser's string accessors with null as the default.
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

public final class Note$$JsonObjectMapper extends JsonMapper<Note> {

	private static TypeConverter<Date> java_util_Date_type_converter;

	private static final TypeConverter<Date> getjava_util_Date_type_converter()
	{
		if (java_util_Date_type_converter == null) {
			java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
		}
		return java_util_Date_type_converter;
	}

	@Override
	public Note parse( JsonParser jsonParser ) throws IOException
	{
		Note instance = new Note();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Loops until the object's END_OBJECT and passes each field's value to parseField, then
		// skips any nested value it did not consume.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField( Note instance, String fieldName, JsonParser jsonParser ) throws IOException
	{
		// A field name that matches no branch is ignored, and parse then skips its value.
		if ("created_by".equals(fieldName)) {
			instance.createdBy =jsonParser.getValueAsString(null); }
		else if ("creation_date".equals(fieldName)) {
			// The converter consumes the current value token itself and returns the Date it
			// produces.
			instance.creationDate = getjava_util_Date_type_converter().parse(jsonParser); }
		else if ("id".equals(fieldName)) {
			instance.id =jsonParser.getValueAsString(null); }
		else if ("subject".equals(fieldName)) {
			instance.subject =jsonParser.getValueAsString(null); }
		else if ("text".equals(fieldName)) {
			instance.text =jsonParser.getValueAsString(null); }
	}

	@Override
	public void serialize( Note object, JsonGenerator jsonGenerator, boolean writeStartAndEnd ) throws IOException
	{
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getCreatedBy() != null) {
			jsonGenerator.writeStringField("created_by", object.getCreatedBy());
		}
		if (object.getCreationDate() != null) {
			// The converter writes both the "creation_date" key and the value, because the true
			// flag asks it to write the field name.
			getjava_util_Date_type_converter().serialize(object.getCreationDate(), "creation_date", true, jsonGenerator);
		}
		if (object.getId() != null) {
			jsonGenerator.writeStringField("id", object.getId());
		}
		if (object.getSubject() != null) {
			jsonGenerator.writeStringField("subject", object.getSubject());
		}
		if (object.getText() != null) {
			jsonGenerator.writeStringField("text", object.getText());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
