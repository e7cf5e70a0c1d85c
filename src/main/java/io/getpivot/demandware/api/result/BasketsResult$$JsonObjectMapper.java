/*
 * Converts between JSON and BasketsResult. parse confirms that the input is an object and then
 * lets parseField fill "baskets" and "total", ignoring other keys. Each array element is parsed by
 * LoganSquare's Basket mapper. serialize writes the list only when it is non-null and always
 * writes total.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Basket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BasketsResult$$JsonObjectMapper extends JsonMapper<BasketsResult>  {

    /**
     * Fetched once and reused for every basket in both directions.
     */
    private static final JsonMapper<Basket> IO_GETPIVOT_DEMANDWARE_MODEL_BASKET__JSONOBJECTMAPPER = LoganSquare.mapperFor(Basket.class);

    @Override
    public BasketsResult parse(JsonParser jp) throws IOException {
        BasketsResult instance = new BasketsResult();
        // A parser that has not read anything has no current token, so it is moved onto the first
        // token before the object check.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each pass reads one key, moves onto its value and dispatches it. skipChildren then steps
        // over any object or array that was not read, such as one under an unknown key.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String p = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, p, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(BasketsResult instance, String p, JsonParser jp) throws IOException {
        if ("baskets".equals(p)) {
            // A non-array value, such as JSON null, sets baskets to null rather than to an empty
            // list; [] gives an empty list.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Basket> list = new ArrayList<Basket>();
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    // The Basket mapper starts on the token that nextToken just reached, so each
                    // element is read from its own opening token.
                    list.add(IO_GETPIVOT_DEMANDWARE_MODEL_BASKET__JSONOBJECTMAPPER.parse(jp));
                }
                instance.baskets = list;
            } else {
                instance.baskets = null;
            }
        } else if ("total".equals(p)) {
            // Converts numeric text as well. For example, "total":"3" gives 3, while a value that
            // cannot be converted gives 0. A missing key leaves total at 0.
            instance.total = jp.getValueAsInt();
        }
    }


    @Override
    public void serialize(BasketsResult object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }

        List<Basket> lbaskets = object.baskets;
        if (lbaskets != null) {
            jgen.writeFieldName("baskets");
            jgen.writeStartArray();
            for (Basket lbasketsElement : lbaskets) {
                // Null elements are left out, so [b1, null, b2] is written as an array of two
                // baskets.
                if (lbasketsElement != null) {
                    IO_GETPIVOT_DEMANDWARE_MODEL_BASKET__JSONOBJECTMAPPER.serialize(lbasketsElement, jgen, true);
                }
            }
            jgen.writeEndArray();
        }

        // Written even when total is 0, unlike baskets, which is omitted when null.
        jgen.writeNumberField("total", object.getTotal());

        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }
}
