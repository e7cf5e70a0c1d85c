/*
 * Maps Content to and from JSON through Jackson streaming calls. parse reads one object and passes
 * each member to parseField, which sets nothing, so a parsed Content is the same as a new one.
 * serialize writes at most {}.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Content$$JsonObjectMapper extends JsonMapper<Content> {

    @Override
    public Content parse(JsonParser jsonParser) throws IOException {
        // Built before the token checks, so it is also made, then dropped, when the input is not
        // an object.
        Content instance = new Content();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the member name to its value, the token parseField and skipChildren
            // expect.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Content instance, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(Content object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Nothing is written when false, which leaves any enclosing braces to the caller.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
