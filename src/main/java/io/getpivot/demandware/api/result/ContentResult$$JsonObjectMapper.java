/*
 * Converts between JSON and ContentResult. parse confirms that the input is an object and then
 * lets parseField fill "count", "data" and "total", skipping any other key together with its
 * nested value. Each element of data is parsed by LoganSquare's Content mapper. serialize writes
 * count and total every time and writes data only when the list is non-null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Content;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ContentResult$$JsonObjectMapper extends JsonMapper<ContentResult>  {

    /**
     * Looked up once and used both to parse and to write every element of data.
     */
    private static final JsonMapper<Content> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Content.class);

    @Override
    public ContentResult parse(JsonParser jp) throws IOException {
        ContentResult instance = new ContentResult();
        // A parser that has not read anything is stepped onto its first token before the check
        // below.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything other than an object, including JSON null, is skipped and gives null instead of
        // an empty instance.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String p = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, p, jp);
            // Needed for unknown keys with object or array values; without it, the loop would read
            // their inner keys as fields of this object.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ContentResult instance, String p, JsonParser jp) throws IOException {
        if ("count".equals(p)) {
            // Numeric text such as "count":"4" gives 4, and a value that cannot be converted gives
            // 0.
            instance.count = jp.getValueAsInt();
        } else if ("data".equals(p)) {
            // A non-array value leaves data null, while [] gives an empty list.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Content> list = new ArrayList<Content>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is parsed from the token the loop has just moved to, and the
                    // loop stops at the closing bracket.
                    list.add(IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.data = list;
            } else {
                instance.data = null;
            }
        } else if ("total".equals(p)) {
            instance.total = jp.getValueAsInt();
        }
    }


    @Override
    public void serialize(ContentResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }

        // Always written, so a missing count in the input comes back as 0 in the output.
        jgen.writeNumberField("count", object.getCount());

        List<Content> ldata = object.data;
        if (ldata != null) {
            jgen.writeFieldName("data");
            jgen.writeStartArray();
            for (Content ldataElement : ldata) {
                // Null entries are skipped, so the output array lists only non-null items.
                if (ldataElement != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.serialize(ldataElement, jgen, true);
                }
            }
            jgen.writeEndArray();
        }

        jgen.writeNumberField("total", object.getTotal());

        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
