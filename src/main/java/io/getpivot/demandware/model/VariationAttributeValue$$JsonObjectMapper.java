/*
 * Converts VariationAttributeValue to and from JSON with a streaming Jackson parser and generator.
 * parse walks one object token by token and hands each field to parseField, which sets the
 * instance's fields directly and passes nested image objects to the shared Image mapper. serialize
 * writes the same keys back and leaves out null fields.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class VariationAttributeValue$$JsonObjectMapper extends JsonMapper<VariationAttributeValue> {
    /**
     * Fetched once when the class loads, then shared by parse and serialize for both image fields.
     */
    private static final JsonMapper<Image> IMAGE_MAPPER = LoganSquare.mapperFor(Image.class);

    @Override
    public VariationAttributeValue parse(JsonParser jp)throws IOException {
        VariationAttributeValue instance = new VariationAttributeValue();
        // A null current token means the parser has not started yet, so step onto the first token.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything other than an object, such as a JSON null, yields null instead of an empty
        // instance.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips any object or array value that parseField left unread, such as one under an
            // unknown key, so the next nextToken lands on a field name.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(VariationAttributeValue instance, String fieldName, JsonParser jp)throws IOException {
        if ("description".equals(fieldName)) {
            instance.description = jp.getValueAsString(null);
        } else if ("image".equals(fieldName)) {
            instance.image = IMAGE_MAPPER.parse(jp);
        } else if ("image_swatch".equals(fieldName)) {
            instance.imageSwatch = IMAGE_MAPPER.parse(jp);
        } else if ("name".equals(fieldName)) {
            instance.name = jp.getValueAsString(null);
        } else if ("orderable".equals(fieldName)) {
            // A value that cannot be read as a boolean gives false, and an absent key leaves
            // orderable at its default of false.
            instance.orderable = jp.getValueAsBoolean();
        } else if ("value".equals(fieldName)) {
            instance.value = jp.getValueAsString(null);
        }
    }

    @Override
    public void serialize(VariationAttributeValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getDescription() != null) {
            jsonGenerator.writeStringField("description", object.getDescription());
        }
        if (object.getImage() != null) {
            jsonGenerator.writeFieldName("image");
            IMAGE_MAPPER.serialize(object.getImage(), jsonGenerator, true);
        }
        if (object.getImageSwatch() != null) {
            jsonGenerator.writeFieldName("image_swatch");
            IMAGE_MAPPER.serialize(object.getImageSwatch(), jsonGenerator, true);
        }
        if (object.getName() != null) {
            jsonGenerator.writeStringField("name", object.getName());
        }
        // Always written because it is a primitive, so {"name":"Red","orderable":true} parses and
        // serializes back to exactly those two keys.
        jsonGenerator.writeBooleanField("orderable", object.isOrderable());
        if (object.getValue() != null) {
            jsonGenerator.writeStringField("value", object.getValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
