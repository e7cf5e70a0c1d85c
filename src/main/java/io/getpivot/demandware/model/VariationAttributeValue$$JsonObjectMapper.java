package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the JSON keys to VariationAttributeValue fields. Both Image fields go through one shared
 * Image mapper.
 */
public final class VariationAttributeValue$$JsonObjectMapper extends JsonMapper<VariationAttributeValue> {
    private static final JsonMapper<Image> IMAGE_MAPPER = LoganSquare.mapperFor(Image.class);

    @Override
    public VariationAttributeValue parse(JsonParser jp)throws IOException {
        VariationAttributeValue instance = new VariationAttributeValue();
        if (jp.z() == null) {
            jp.K();
        }
        // Input that is not a JSON object gives null, not an empty instance, so callers must
        // handle a null result.
        if (jp.z() != JsonToken.START_OBJECT) {
            jp.L();
            return null;
        }
        while (jp.K() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jp.d();
            jp.K();
            parseField(instance, fieldName, jp);
            jp.L();
        }
        return instance;
    }

    @Override
    public void parseField(VariationAttributeValue instance, String fieldName, JsonParser jp)throws IOException {
        if ("description".equals(fieldName)) {
            instance.description = jp.f(null);
        } else if ("image".equals(fieldName)) {
            instance.image = IMAGE_MAPPER.parse(jp);
        } else if ("image_swatch".equals(fieldName)) {
            instance.imageSwatch = IMAGE_MAPPER.parse(jp);
        } else if ("name".equals(fieldName)) {
            instance.name = jp.f(null);
        } else if ("orderable".equals(fieldName)) {
            instance.orderable = jp.G();
        } else if ("value".equals(fieldName)) {
            instance.value = jp.f(null);
        }
    }

    @Override
    public void serialize(VariationAttributeValue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.A();
        }
        // Null fields are left out of the output entirely. "orderable" is always written because a
        // primitive boolean has no null state.
        if (object.getDescription() != null) {
            jsonGenerator.a("description", object.getDescription());
        }
        if (object.getImage() != null) {
            jsonGenerator.f("image");
            IMAGE_MAPPER.serialize(object.getImage(), jsonGenerator, true);
        }
        if (object.getImageSwatch() != null) {
            jsonGenerator.f("image_swatch");
            IMAGE_MAPPER.serialize(object.getImageSwatch(), jsonGenerator, true);
        }
        if (object.getName() != null) {
            jsonGenerator.a("name", object.getName());
        }
        jsonGenerator.a("orderable", object.isOrderable());
        if (object.getValue() != null) {
            jsonGenerator.a("value", object.getValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
    }
}
