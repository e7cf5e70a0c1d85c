package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderPaymentInstrument$$JsonObjectMapper extends JsonMapper<OrderPaymentInstrument> {
    /**
     * Handles every key this class does not declare, and writes the inherited fields.
     */
    private static final JsonMapper<PaymentInstrument> parentObjectMapper = LoganSquare.mapperFor(PaymentInstrument.class);
    @Override
    public OrderPaymentInstrument parse(JsonParser jsonParser) throws IOException {
        OrderPaymentInstrument instance = new OrderPaymentInstrument();
        if (jsonParser.z() == null) {
            jsonParser.K();
        }
        if (jsonParser.z() != JsonToken.START_OBJECT) {
            jsonParser.L();
            return null;
        }
        while (jsonParser.K() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.d();
            jsonParser.K();
            parseField(instance, fieldName, jsonParser);
            jsonParser.L();
        }
        return instance;
    }

    @Override
    public void parseField(OrderPaymentInstrument instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("amount".equals(fieldName)) {
            // A JSON null leaves amount null instead of reaching the cast.
            instance.amount = (jsonParser.z() != JsonToken.VALUE_NULL) ? (Double) jsonParser.H() : null;
        } else if ("etag".equals(fieldName)) {
            instance.etag = jsonParser.f((String) null);
        } else {
            // Unknown keys are passed on to the base mapper rather than dropped here.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(OrderPaymentInstrument object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.A();
        }
        if (object.getAmount() != null) {
            jsonGenerator.a("amount", object.getAmount().doubleValue());
        }
        if (object.getEtag() != null) {
            jsonGenerator.a("etag", object.getEtag());
        }
        // Passing false makes the base mapper write its fields into this same object instead of
        // opening a nested one, so the output is one flat object.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
    }
}
