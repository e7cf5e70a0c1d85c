/*
 * Maps OrderPaymentInstrument to and from JSON. It handles its own amount and etag keys and passes
 * every other key to the mapper for PaymentInstrument, so inherited fields are read and written in
 * the same JSON object.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderPaymentInstrument$$JsonObjectMapper extends JsonMapper<OrderPaymentInstrument> {
    /**
     * Looked up once when the class is initialized and shared by all calls.
     */
    private static final JsonMapper<PaymentInstrument> parentObjectMapper = LoganSquare.mapperFor(PaymentInstrument.class);
    @Override
    public OrderPaymentInstrument parse(JsonParser jsonParser) throws IOException {
        OrderPaymentInstrument instance = new OrderPaymentInstrument();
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
    public void parseField(OrderPaymentInstrument instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("amount".equals(fieldName)) {
            // A JSON null gives a null amount. Any other value goes through getValueAsDouble, so
            // 12.5 and the string "12.5" both give 12.5.
            instance.amount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? (Double) jsonParser.getValueAsDouble() : null;
        } else if ("etag".equals(fieldName)) {
            instance.etag = jsonParser.getValueAsString((String) null);
        } else {
            // Keys other than amount and etag go to the parent mapper, which fills the inherited
            // fields on this same instance.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(OrderPaymentInstrument object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getAmount() != null) {
            jsonGenerator.writeNumberField("amount", object.getAmount().doubleValue());
        }
        if (object.getEtag() != null) {
            jsonGenerator.writeStringField("etag", object.getEtag());
        }
        // Passing false makes the parent's fields follow amount and etag inside this object
        // instead of opening a nested one.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
