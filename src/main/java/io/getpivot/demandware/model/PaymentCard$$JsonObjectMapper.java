package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * JSON mapper for PaymentCard, keyed by the snake_case names on its fields.
 */
public final class PaymentCard$$JsonObjectMapper extends JsonMapper<PaymentCard> {
    @Override
    public PaymentCard parse(JsonParser jsonParser) throws IOException {
        PaymentCard instance = new PaymentCard();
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
    public void parseField(PaymentCard instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("card_type".equals(fieldName)) {
            instance.setCardType(jsonParser.f((String) null));
        } else if ("credit_card_expired".equals(fieldName)) {
            // If the key is missing this stays false, since the field has no null state.
            instance.creditCardExpired = jsonParser.G();
        } else if ("credit_card_token".equals(fieldName)) {
            instance.setCreditCardToken(jsonParser.f((String) null));
        } else if ("expiration_month".equals(fieldName)) {
            // A JSON null keeps the month null instead of converting it to a number. The other
            // three integer fields follow the same pattern.
            instance.setExpirationMonth(jsonParser.z() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.I()) : null);
        } else if ("expiration_year".equals(fieldName)) {
            instance.setExpirationYear(jsonParser.z() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.I()) : null);
        } else if ("holder".equals(fieldName)) {
            instance.setHolder(jsonParser.f((String) null));
        } else if ("issue_number".equals(fieldName)) {
            // Some fields are assigned directly and others through setters. Both only store the
            // value, because the mapper shares the package.
            instance.issueNumber = jsonParser.f((String) null);
        } else if ("masked_number".equals(fieldName)) {
            instance.setMaskedNumber(jsonParser.f((String) null));
        } else if ("number_last_digits".equals(fieldName)) {
            instance.numberLastDigits = jsonParser.f((String) null);
        } else if ("valid_from_month".equals(fieldName)) {
            instance.validFromMonth = jsonParser.z() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.I()) : null;
        } else if ("valid_from_year".equals(fieldName)) {
            instance.validFromYear = jsonParser.z() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.I()) : null;
        }
    }

    @Override
    public void serialize(PaymentCard object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.A();
        }
        if (object.getCardType() != null) {
            jsonGenerator.a("card_type", object.getCardType());
        }
        // Always written, because a primitive boolean cannot be null. A card parsed without this
        // key is serialized with false.
        jsonGenerator.a("credit_card_expired", object.isCreditCardExpired());
        if (object.getCreditCardToken() != null) {
            jsonGenerator.a("credit_card_token", object.getCreditCardToken());
        }
        // Null integers are left out, so a missing expiry stays missing on the next parse rather
        // than becoming 0.
        if (object.getExpirationMonth() != null) {
            jsonGenerator.a("expiration_month", object.getExpirationMonth().intValue());
        }
        if (object.getExpirationYear() != null) {
            jsonGenerator.a("expiration_year", object.getExpirationYear().intValue());
        }
        if (object.getHolder() != null) {
            jsonGenerator.a("holder", object.getHolder());
        }
        if (object.getIssueNumber() != null) {
            jsonGenerator.a("issue_number", object.getIssueNumber());
        }
        if (object.getMaskedNumber() != null) {
            jsonGenerator.a("masked_number", object.getMaskedNumber());
        }
        if (object.getNumberLastDigits() != null) {
            jsonGenerator.a("number_last_digits", object.getNumberLastDigits());
        }
        if (object.getValidFromMonth() != null) {
            jsonGenerator.a("valid_from_month", object.getValidFromMonth().intValue());
        }
        if (object.getValidFromYear() != null) {
            jsonGenerator.a("valid_from_year", object.getValidFromYear().intValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }
    }
}
