/*
 * Converts ImageGroup to and from JSON and passes each element of its two arrays to the
 * LoganSquare mappers for Image and VariationAttribute. parse walks the object's fields and hands
 * each to parseField. For an array field, parseField loops over the elements and calls the element
 * mapper's parse once per element. serialize writes each list as a JSON array of nested objects
 * and leaves out null lists, null elements and a null view type.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ImageGroup$$JsonObjectMapper extends JsonMapper<ImageGroup> {

	/**
	 * Looked up once when this class loads and shared by every parse and serialize call.
	 */
	private static final JsonMapper<Image> IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(
		Image.class);

	private static final JsonMapper<VariationAttribute> IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(
		VariationAttribute.class);

	@Override
	public ImageGroup parse( JsonParser jsonParser ) throws IOException
	{
		ImageGroup instance = new ImageGroup();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField( ImageGroup instance, String fieldName, JsonParser jsonParser ) throws IOException
	{
		if ("images".equals(fieldName)) {
			// A JSON null or any other non-array value sets the list to null, while an empty array
			// [] gives an empty list.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<Image> imageList = new ArrayList<Image>();
				// nextToken moves onto each element's first token, and the element mapper consumes
				// the element up to its end, so the next nextToken lands on the following element
				// or on END_ARRAY; whatever the element mapper returns is added, including null.
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					Image image = IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.parse(
						jsonParser);
					imageList.add(image);
				}
				instance.images =imageList; }

			else {
				instance.images =null;
			}
		}
		else if ("variation_attributes".equals(fieldName)) {
			// Same array handling as for images: anything but an array gives null, and [] gives an
			// empty list.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<VariationAttribute> attributeList = new ArrayList<VariationAttribute>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					VariationAttribute attribute = IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.parse(
						jsonParser);
					attributeList.add(attribute);
				}
				instance.variationAttributes =attributeList; }

			else {
				instance.variationAttributes =null;
			}
		}
		else if ("view_type".equals(fieldName)) {
			instance.viewType =jsonParser.getValueAsString(null); }
	}

	@Override
	public void serialize( ImageGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd ) throws IOException
	{
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<Image> imageList =object.getImages();
		if (imageList != null) {
			// Null elements are skipped, so a list holding a, null and b is written as a
			// two-element array and reads back without the null.
			jsonGenerator.writeFieldName("images");
					jsonGenerator.writeStartArray();
			for (Image image : imageList) {
				if (image != null) {
					IO_GETPIVOT_DEMANDWARE_MODEL_IMAGE__JSONOBJECTMAPPER.serialize(image, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		List<VariationAttribute> attributeList =object.getVariationAttributes();
		if (attributeList != null) {
			jsonGenerator.writeFieldName("variation_attributes");
					jsonGenerator.writeStartArray();
			for (VariationAttribute attribute : attributeList) {
				if (attribute != null) {
					IO_GETPIVOT_DEMANDWARE_MODEL_VARIATIONATTRIBUTE__JSONOBJECTMAPPER.serialize(attribute, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		// view_type is left out when null, so parsing the output gives null for it again.
		if (object.getViewType() != null) {
			jsonGenerator.writeStringField("view_type", object.getViewType());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
