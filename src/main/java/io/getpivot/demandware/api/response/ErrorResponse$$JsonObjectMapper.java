package io.getpivot.demandware.api.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ErrorResponse$$JsonObjectMapper extends JsonMapper<ErrorResponse>  {

    /**
     * Looked up once when this class loads and shared by every parse and serialize call.
     */
    private static final JsonMapper<ErrorResponse.Fault> IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ErrorResponse.Fault.class);

    @Override
    public ErrorResponse parse(JsonParser jp) throws IOException {
        // Created before the shape check, so it is simply discarded when parse returns null below.
        ErrorResponse instance = new ErrorResponse();
        if (jp.z() == null){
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
    public void parseField(ErrorResponse instance, String p, JsonParser jp) throws IOException {
        // Any other key leaves the instance untouched; a key seen twice keeps its last value.
        if ("fault".equals(p)) {
            instance.fault = IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER.parse(jp);
        } else if ("_v".equals(p)) {
            instance.version = jp.f(null);
        }
    }


    @Override
    public void serialize(ErrorResponse object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jgen.A();
        }

        // Null fields are left out entirely, so parsing the output gives null again rather than a
        // JSON null.
        if (object.getFault() != null) {
            jgen.f("fault");
            IO_GETPIVOT_DEMANDWARE_API_RESPONSE_ERRORRESPONSE_FAULT__JSONOBJECTMAPPER.serialize(object.getFault(), jgen, true);
        }

        if (object.version != null) {
            jgen.a("_v", object.version);
        }

        if (writeStartAndEnd) {
            jgen.c();
        }
    }

}
