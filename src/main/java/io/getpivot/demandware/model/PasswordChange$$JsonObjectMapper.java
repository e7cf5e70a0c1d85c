/*
 * Reads and writes the two keys of a password change, current_password and password. It uses the
 * same parse loop as the other mappers here: non-object input gives null, and unknown keys are
 * skipped.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PasswordChange$$JsonObjectMapper extends JsonMapper<PasswordChange> {
    @Override
    public PasswordChange parse(JsonParser jsonParser) throws IOException {
        PasswordChange instance = new PasswordChange();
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
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PasswordChange instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Both keys take the value's text, or null for a JSON null; any other key leaves the
        // instance unchanged.
        if ("current_password".equals(fieldName)) {
            instance.currentPassword = jsonParser.getValueAsString((String) null);
        } else if ("password".equals(fieldName)) {
            instance.password = jsonParser.getValueAsString((String) null);
        }
    }

    @Override
    public void serialize(PasswordChange object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Fields are read directly because PasswordChange has no getters. A null field is left out
        // of the output, so an instance with only password set produces a single key.
        if (object.currentPassword != null) {
            jsonGenerator.writeStringField("current_password", object.currentPassword);
        }
        if (object.password != null) {
            jsonGenerator.writeStringField("password", object.password);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
