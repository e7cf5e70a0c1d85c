/*
 * Maps Master to and from JSON through Jackson streaming calls. parse reads one object and gives
 * each member to parseField, which sets nothing, so the Master comes back empty. serialize writes
 * the braces at most.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Master$$JsonObjectMapper extends JsonMapper<Master> {

    @Override
    public Master parse(JsonParser jsonParser) throws IOException {
        Master instance = new Master();
        // A parser that has not been advanced has a null current token, so one token is read
        // first.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Steps past a nested object or array value, so the loop resumes at the next member
            // name or at the end of this object.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Master instance, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(Master object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // object is never read; with false nothing is written.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
