/*
 * Converts VariationGroup to and from JSON with a streaming Jackson parser and generator. parse
 * loops over the fields of one object and passes each to parseField. parseField sets the scalar
 * fields directly and builds the variation_values map inline from a nested object of string
 * values. serialize writes the same keys, skipping null strings and a null map, but always writes
 * orderable and price.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;

public final class VariationGroup$$JsonObjectMapper extends JsonMapper<VariationGroup> {

    @Override
    public VariationGroup parse(JsonParser jp)throws IOException {
        VariationGroup instance = new VariationGroup();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Input that is not an object, such as JSON null, returns null rather than an empty group.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips an unread object or array value, for instance one under an unknown key, so
            // parsing resumes at the next field.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(VariationGroup instance, String fieldName, JsonParser jp)throws IOException {
        if ("link".equals(fieldName)) {
            instance.link = jp.getValueAsString(null);
        } else if ("orderable".equals(fieldName)) {
            instance.orderable = jp.getValueAsBoolean();
        } else if ("price".equals(fieldName)) {
            // A value that cannot be read as a number gives Jackson's default of 0.0.
            instance.price = jp.getValueAsDouble();
        } else if ("product_id".equals(fieldName)) {
            instance.productId = jp.getValueAsString(null);
        } else if ("variation_values".equals(fieldName)) {
            // Only an object becomes a map; any other token, including JSON null, sets the field
            // to null.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                HashMap<java.lang.String, java.lang.String> map = new HashMap<java.lang.String, java.lang.String>();
                while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                    // Inside the nested object the current token is the field name, so getText
                    // returns the map key.
                    String mapKey = jp.getText();
                    jp.nextToken();
                    // JSON null is kept as a null entry, so {"color":"red","size":null} gives
                    // color=red and size=null.
                    if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
                        map.put(mapKey, null);
                    } else {
                        String mapValue;
                        mapValue = jp.getValueAsString(null);
                        map.put(mapKey, mapValue);
                    }
                }
                instance.variationValues = map;
            } else {
                instance.variationValues = null;
            }
        }
    }

    @Override
    public void serialize(VariationGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getLink() != null) {
            jsonGenerator.writeStringField("link", object.getLink());
        }
        jsonGenerator.writeBooleanField("orderable", object.isOrderable());
        jsonGenerator.writeNumberField("price", object.getPrice());
        if (object.getProductId() != null) {
            jsonGenerator.writeStringField("product_id", object.getProductId());
        }
        // Entries come out in HashMap iteration order, and null values are written as JSON null so
        // they survive a round trip. Each key must be non-null, because toString is called on it.
        java.util.Map<java.lang.String,java.lang.String> lmap = object.getVariationValues();
        if (lmap != null) {
            jsonGenerator.writeFieldName("variation_values");
            jsonGenerator.writeStartObject();
            for (java.util.Map.Entry<java.lang.String, java.lang.String> entry : lmap.entrySet()) {
                jsonGenerator.writeFieldName(entry.getKey().toString());
                if (entry.getValue() != null) {
                    jsonGenerator.writeString(entry.getValue());
                } else {
                    jsonGenerator.writeNull();
                }
            }
            jsonGenerator.writeEndObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
