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
     * Shared Content mapper, looked up once when this class loads.
     */
    private static final JsonMapper<Content> IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Content.class);

    @Override
    public ContentResult parse(JsonParser jp) throws IOException {
        ContentResult instance = new ContentResult();
        if (jp.z() == null) {
            jp.K();
        }
        if (jp.z() != JsonToken.START_OBJECT) {
            jp.L();
            return null;
        }
        while (jp.K() != JsonToken.END_OBJECT) {
            String p = jp.d();
            jp.K();
            parseField(instance, p, jp);
            jp.L();
        }
        return instance;
    }

    @Override
    public void parseField(ContentResult instance, String p, JsonParser jp) throws IOException {
        if ("count".equals(p)) {
            instance.count = jp.I();
        } else if ("data".equals(p)) {
            // A "data" value that is not an array sets data to null instead of keeping a list from
            // an earlier key.
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<Content> list = new ArrayList<Content>();
                while (jp.K() != JsonToken.END_ARRAY) {
                    // Each element is added as the Content mapper returns it, null included.
                    list.add(IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.parse(jp));
                }
                instance.data = list;
            } else {
                instance.data = null;
            }
        } else if ("total".equals(p)) {
            instance.total = jp.I();
        }
    }


    @Override
    public void serialize(ContentResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.A();
        }

        // count and total are written on every call, even as 0; data is written only when not
        // null.
        jgen.a("count", object.getCount());

        List<Content> ldata = object.data;
        if (ldata != null) {
            jgen.f("data");
            jgen.z();
            for (Content ldataElement : ldata) {
                // Null assets are dropped on output: [a, null, b] is written as [a, b], so the
                // array can be shorter than count.
                if (ldataElement != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CONTENT__JSONOBJECTMAPPER.serialize(ldataElement, jgen, true);
                }
            }
            jgen.b();
        }

        jgen.a("total", object.getTotal());

        if (writeStartAndEnd) {
            jgen.c();
        }
    }
}
