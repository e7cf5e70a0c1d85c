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
     * Shared Category mapper, looked up once when this class loads.
     */
    private static final JsonMapper<Category> IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Category.class);

    @Override
    public CategoryResult parse(JsonParser jp) throws IOException {
        CategoryResult instance = new CategoryResult();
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
    public void parseField(CategoryResult instance, String p, JsonParser jp) throws IOException {
        if ("count".equals(p)) {
            instance.count = jp.I();
        } else if ("data".equals(p)) {
            // A "data" value that is not an array sets data to null rather than keeping an earlier
            // list.
            if (jp.z() == JsonToken.START_ARRAY) {
                ArrayList<Category> list = new ArrayList<Category>();
                while (jp.K() != JsonToken.END_ARRAY) {
                    // Whatever the Category mapper returns, including null, is kept in the list.
                    list.add(IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.parse(jp));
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
    public void serialize(CategoryResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.A();
        }

        // count and total are always written, even as 0, while a null data is left out.
        jgen.a("count", object.getCount());

        List<Category> ldata = object.data;
        if (ldata != null) {
            jgen.f("data");
            jgen.z();
            for (Category ldataElement : ldata) {
                // Null entries are dropped on output: [a, null, b] is written as [a, b].
                if (ldataElement != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_CATEGORY__JSONOBJECTMAPPER.serialize(ldataElement, jgen, true);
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
