/*
 * Maps SuggestedCategory between JSON and objects for LoganSquare using Jackson's streaming API.
 * Each member of an input object is handed to parseField, which reads nothing, and is then
 * skipped; serialize writes at most an empty object.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SuggestedCategory$$JsonObjectMapper extends JsonMapper<SuggestedCategory> {

    @Override
    public SuggestedCategory parse(JsonParser jsonParser) throws IOException {
        SuggestedCategory instance = new SuggestedCategory();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // Any value other than an object, such as null, gives null; an array is first skipped
            // whole.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips an object or array value to its closing token, keeping the loop on field
            // names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(SuggestedCategory instance, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(SuggestedCategory object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
