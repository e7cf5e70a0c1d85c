/*
 * Maps PaymentBankAccountRequest to and from JSON through Jackson streaming calls. parse walks one
 * object and hands each member to parseField, which sets nothing, so the result never carries data
 * from the input. serialize writes at most an empty pair of braces.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PaymentBankAccountRequest$$JsonObjectMapper extends JsonMapper<PaymentBankAccountRequest> {

    @Override
    public PaymentBankAccountRequest parse(JsonParser jsonParser) throws IOException {
        PaymentBankAccountRequest instance = new PaymentBankAccountRequest();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object gives null; skipChildren moves past an array, and does
        // nothing for a scalar.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips a nested value, so for {"a":{"b":1},"c":2} the next nextToken lands on "c",
            // then on the closing brace.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PaymentBankAccountRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(PaymentBankAccountRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // object is never read, so this writes {} when true and nothing when false.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
