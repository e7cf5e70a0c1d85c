/*
 * Converts between JSON and ContentFolderResult. parse confirms that the value is an object and
 * then lets parseField fill "count", "data" and "total"; other keys are skipped. Each element of
 * data is read and written by LoganSquare's ContentFolder mapper. serialize always writes both
 * counts and writes data only when it is non-null.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.ContentFolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ContentFolderResult$$JsonObjectMapper extends JsonMapper<ContentFolderResult>  {

    /**
     * Resolved once when the class loads and reused for each folder in both directions.
     */
    private static final JsonMapper<ContentFolder> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(ContentFolder.class);

    @Override
    public ContentFolderResult parse(JsonParser jp) throws IOException {
        ContentFolderResult instance = new ContentFolderResult();
        // A parser that has not read anything is moved onto its first token so that the object
        // check works on a fresh parser too.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Arrays, scalars and JSON null are skipped and give null, so the caller has to handle a
        // null result.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String p = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, p, jp);
            // Skips any object or array that parseField left unread, such as one under an unknown
            // key, so the next nextToken is a key or the end of the object.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ContentFolderResult instance, String p, JsonParser jp) throws IOException {
        if ("count".equals(p)) {
            // Numeric text is converted and anything else that cannot be converted gives 0, which
            // is also the value when the key is missing.
            instance.count = jp.getValueAsInt();
        } else if ("data".equals(p)) {
            // Only an array builds a list; JSON null or any other value sets data to null.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ContentFolder> list = new ArrayList<ContentFolder>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // Each parse starts on the token just read. For [{...},{...}] the loop runs
                    // twice and then stops at the closing bracket.
                    list.add(IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER.parse(jp));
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
    public void serialize(ContentFolderResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }

        // Written unconditionally because count is a primitive int.
        jgen.writeNumberField("count", object.getCount());

        List<ContentFolder> ldata = object.data;
        if (ldata != null) {
            jgen.writeFieldName("data");
            jgen.writeStartArray();
            for (ContentFolder ldataElement : ldata) {
                // Null entries are not written, so an array read back from this output can hold
                // fewer items than the list held.
                if (ldataElement != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CONTENTFOLDER__JSONOBJECTMAPPER.serialize(ldataElement, jgen, true);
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
