/*
 * Converts Inventory to and from JSON. The in-stock date is never read or written directly: both
 * directions go through the Date TypeConverter registered with LoganSquare. That converter is
 * fetched the first time parse or serialize needs it and then kept in a static field. The other
 * fields follow the same token walk and null-skipping as the sibling mappers.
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

public final class Inventory$$JsonObjectMapper extends JsonMapper<Inventory> {

	private static TypeConverter<Date> java_util_Date_type_converter;

	/**
	 * Looked up on first use rather than when the class loads, and later calls return the stored
	 * converter.
	 */
	private static final TypeConverter<Date> getjava_util_Date_type_converter()
	{
		if (java_util_Date_type_converter == null) {
			java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
		}
		return java_util_Date_type_converter;
	}

	@Override
	public Inventory parse( JsonParser jsonParser ) throws IOException
	{
		Inventory instance = new Inventory();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass reads one field name, steps to its value, lets parseField read it, then skips
		// any nested value left unread.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField( Inventory instance, String fieldName, JsonParser jsonParser ) throws IOException
	{
		if ("ats".equals(fieldName)) {
			instance.ats =(double) jsonParser.getValueAsDouble(); }
		else if ("backorderable".equals(fieldName)) {
			instance.backorderable =jsonParser.getValueAsBoolean(); }
		else if ("id".equals(fieldName)) {
			instance.id =jsonParser.getValueAsString(null); }
		else if ("in_stock_date".equals(fieldName)) {
			// The converter reads the current value token itself, so how a date string is
			// interpreted depends on the Date converter LoganSquare has registered.
			instance.inStockDate = getjava_util_Date_type_converter().parse(jsonParser); }
		else if ("orderable".equals(fieldName)) {
			instance.orderable =jsonParser.getValueAsBoolean(); }
		else if ("preorderable".equals(fieldName)) {
			instance.preorderable =jsonParser.getValueAsBoolean(); }
		else if ("stock_level".equals(fieldName)) {
			instance.stockLevel =(double) jsonParser.getValueAsDouble(); }
	}

	@Override
	public void serialize( Inventory object, JsonGenerator jsonGenerator, boolean writeStartAndEnd ) throws IOException
	{
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// ats, backorderable, orderable, preorderable and stock_level are primitives and are
		// always written, so a key absent from the input reads in as 0.0 or false and is then
		// written back as that value.
		jsonGenerator.writeNumberField("ats", object.getAts());
		jsonGenerator.writeBooleanField("backorderable", object.isBackorderable());
		if (object.getId() != null) {
			jsonGenerator.writeStringField("id", object.getId());
		}
		if (object.getInStockDate() != null) {
			// The true flag tells the converter to write the "in_stock_date" key itself before the
			// value.
			getjava_util_Date_type_converter().serialize(object.getInStockDate(), "in_stock_date", true, jsonGenerator);
		}
		jsonGenerator.writeBooleanField("orderable", object.isOrderable());
		jsonGenerator.writeBooleanField("preorderable", object.isPreorderable());
		jsonGenerator.writeNumberField("stock_level", object.getStockLevel());
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
