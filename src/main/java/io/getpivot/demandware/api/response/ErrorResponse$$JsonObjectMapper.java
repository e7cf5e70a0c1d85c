/*
 * Converts between JSON and ErrorResponse with Jackson's streaming parser and generator. parse
 * checks that the input is an object and then hands each key and its value to parseField. The
 * nested "fault" value goes to the mapper LoganSquare supplies for Fault. serialize writes the
 * same two keys back and leaves out any key whose value is null.
 */
package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ErrorResponse$$JsonObjectMapper extends JsonMapper<ErrorResponse>  {

    /**
     * Looked up once when the class loads, then shared by parseField and serialize for the nested
     * fault value.
     */
    private static final JsonMapper<ErrorResponse.Fault> IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ErrorResponse.Fault.class);

    @Override
    public ErrorResponse parse(JsonParser jp) throws IOException {
        ErrorResponse instance = new ErrorResponse();
        // A fresh parser has no current token yet, so it is stepped onto the first one; a parser
        // already inside a document is left where it is.
        if (jp.getCurrentToken() == null){
            jp.nextToken();
        }
        // An array, a scalar or JSON null is skipped whole and gives null, not an empty
        // ErrorResponse.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String p = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, p, jp);
            // Skips any object or array that parseField did not read, such as one under an unknown
            // key, so the next nextToken lands on a key or the closing brace.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ErrorResponse instance, String p, JsonParser jp) throws IOException {
        if ("fault".equals(p)) {
            instance.fault = IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER.parse(jp);
        } else if ("_v".equals(p)) {
            // A number becomes its text, while JSON null, an object or an array leave version
            // null.
            instance.version = jp.getValueAsString(null);
        }
    }


    @Override
    public void serialize(ErrorResponse object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.writeStartObject();
        }

        if (object.getFault() != null) {
            jgen.writeFieldName("fault");
            IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER.serialize(object.getFault(), jgen, true);
        }

        if (object.version != null) {
            jgen.writeStringField("_v", object.version);
        }

        if (writeStartAndEnd) {
            jgen.writeEndObject();
        }
    }

}
