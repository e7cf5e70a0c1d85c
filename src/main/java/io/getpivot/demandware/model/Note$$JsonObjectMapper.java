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

	/**
	 * Looked up on first use and kept for later calls. The registered Date converter sets the date
	 * format both ways.
	 */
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
		if (jsonParser.z() == null) {
			jsonParser.K();
		}
		// Any value other than an object gives null instead of an instance.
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
	public void parseField( Note instance, String fieldName, JsonParser jsonParser ) throws IOException
	{
		// Names not listed here are ignored, and those fields stay null.
		if ("created_by".equals(fieldName)) {
			instance.createdBy =jsonParser.f(null); }
		else if ("creation_date".equals(fieldName)) {
			instance.creationDate = getjava_util_Date_type_converter().parse(jsonParser); }
		else if ("id".equals(fieldName)) {
			instance.id =jsonParser.f(null); }
		else if ("subject".equals(fieldName)) {
			instance.subject =jsonParser.f(null); }
		else if ("text".equals(fieldName)) {
			instance.text =jsonParser.f(null); }
	}

	@Override
	public void serialize( Note object, JsonGenerator jsonGenerator, boolean writeStartAndEnd ) throws IOException
	{
		if (writeStartAndEnd) {
			jsonGenerator.A();
		}
		// Every field is optional on output: nulls are left out rather than written as JSON null.
		if (object.getCreatedBy() != null) {
			jsonGenerator.a("created_by", object.getCreatedBy());
		}
		// The date is written through the converter under creation_date, only when it is set.
		if (object.getCreationDate() != null) {
			getjava_util_Date_type_converter().serialize(object.getCreationDate(), "creation_date", true, jsonGenerator);
		}
		if (object.getId() != null) {
			jsonGenerator.a("id", object.getId());
		}
		if (object.getSubject() != null) {
			jsonGenerator.a("subject", object.getSubject());
		}
		if (object.getText() != null) {
			jsonGenerator.a("text", object.getText());
		}
		if (writeStartAndEnd) {
			jsonGenerator.c();
		}
	}
}
