/*
 * Converts between JSON and ErrorResponse.Fault. parse walks the keys of one object and passes
 * each value to parseField, which keeps "arguments", "message" and "type" and ignores every other
 * key. "arguments" is read into a HashMap whose values are parsed by LoganSquare's general Object
 * mapper, and JSON nulls are kept as keys that map to null. serialize writes the three keys back,
 * omits any that is null, and writes a null entry in the map as JSON null, so those keys survive a
 * round trip.
 */
package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ErrorResponse$Fault$$JsonObjectMapper extends JsonMapper<ErrorResponse.Fault>  {

    /**
     * A mapper for plain Object values, shared by both directions for the values of the arguments
     * map.
     */
    private static final JsonMapper<Object> COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER = LoganSquare.mapperFor(Object.class);

    @Override
    public ErrorResponse.Fault parse(JsonParser jp) throws IOException {
        ErrorResponse.Fault instance = new ErrorResponse.Fault();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String p = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, p, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ErrorResponse.Fault instance, String p, JsonParser jp) throws IOException {
        if ("arguments".equals(p)) {
            // Only an object becomes a map; an array, string or JSON null sets arguments to null,
            // and the skipChildren call in parse then steps over an array.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    // The parser is on a FIELD_NAME token here, so its text is the key; a repeated
                    // key overwrites the earlier value in the map.
                    String key = jp.getText();
                    jp.nextToken();
                    // JSON null is stored directly, without being passed to the Object mapper. For
                    // example, {"a":null} gives a map with one key, "a", whose value is null.
                    if (jp.getCurrentToken() == JsonToken.VALUE_NULL) {
                        map.put(key, null);
                    } else {
                        Object value = COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.parse(jp);
                        map.put(key, value);
                    }
                }
                instance.arguments = map;
            } else {
                instance.arguments = null;
            }
        } else if ("message".equals(p)) {
            instance.message = jp.getValueAsString(null);
        } else if ("type".equals(p)) {
            instance.type = jp.getValueAsString(null);
        }
    }


    @Override
    public void serialize(ErrorResponse.Fault object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }

        Map<String, Object> lmap = object.getArguments();
        // A null map leaves out the key, but an empty map is written as {}.
        if (lmap != null) {
            jgen.writeFieldName("arguments");
            jgen.writeStartObject();
            for (Map.Entry<String, Object> entry : lmap.entrySet()) {
                // Each key is written before its value, which the generator requires inside an
                // object.
                jgen.writeFieldName((entry.getKey()).toString());
                Object value = entry.getValue();
                if (value != null) {
                    COM_BLUELINELABS_LOGANSQUARE_INTERNAL_OBJECTMAPPERS_OBJECTMAPPER.serialize(entry.getValue(), jgen, false);
                } else {
                    // A null map value is written as an explicit JSON null, so its key is still
                    // present when the output is parsed again.
                    jgen.writeNull();
                }
            }
            jgen.writeEndObject();
        }

        if (object.getMessage() != null) {
            jgen.writeStringField("message", object.getMessage());
        }

        if (object.getType() != null) {
            jgen.writeStringField("type", object.getType());
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
