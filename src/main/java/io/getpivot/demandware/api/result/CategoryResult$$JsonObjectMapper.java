/*
 * Converts between JSON and CategoryResult. parse checks for an object and then lets parseField
 * fill "count", "data" and "total", ignoring unknown keys. Each element of the data array is
 * parsed by LoganSquare's Category mapper. serialize always writes count and total, and writes
 * data only when the list is non-null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Category;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class CategoryResult$$JsonObjectMapper extends JsonMapper<CategoryResult>  {

    /**
     * Fetched once and shared by parsing and writing of every element in data.
     */
    private static final JsonMapper<Category> IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Category.class);

    @Override
    public CategoryResult parse(JsonParser jp) throws IOException {
        CategoryResult instance = new CategoryResult();
        // Moves a parser that has not read anything onto its first token so that the object check
        // below has a token to test.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Any input other than an object, such as an array or JSON null, is skipped whole and
        // gives null.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String p = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, p, jp);
            // Steps over the rest of any object or array left unread, such as one under an unknown
            // key, so the loop always resumes at a key or at the closing brace.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(CategoryResult instance, String p, JsonParser jp) throws IOException {
        if ("count".equals(p)) {
            // Numeric text is converted and other values give 0. For example, "count":"2" gives 2,
            // and "count":true gives 1.
            instance.count = jp.getValueAsInt();
        } else if ("data".equals(p)) {
            // A value that is not an array, including JSON null, leaves data null. An empty array
            // gives an empty list.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Category> list = new ArrayList<Category>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Each call starts on the element's first token; the loop ends when nextToken
                    // reaches the closing bracket.
                    list.add(IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.parse(jp));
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
    public void serialize(CategoryResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }

        // count and total are ints, so both are always written; an instance that got neither key
        // from JSON writes 0 for each.
        jgen.writeNumberField("count", object.getCount());

        List<Category> ldata = object.data;
        if (ldata != null) {
            jgen.writeFieldName("data");
            jgen.writeStartArray();
            for (Category ldataElement : ldata) {
                // Null entries are dropped, so the written array can be shorter than the list.
                if (ldataElement != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.serialize(ldataElement, jgen, true);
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
