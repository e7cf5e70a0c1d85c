/*
 * Converts PaymentCard to and from JSON with the same parse loop as the other mappers here.
 * parseField handles eleven keys: strings go through getValueAsString, the four month and year
 * keys become nullable Integers, and credit_card_expired becomes a primitive boolean. Some go
 * through setters and the rest are assigned directly. serialize writes the keys in the same order,
 * omitting null fields but always writing the boolean.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PaymentCard$$JsonObjectMapper extends JsonMapper<PaymentCard> {
    @Override
    public PaymentCard parse(JsonParser jsonParser) throws IOException {
        PaymentCard instance = new PaymentCard();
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
    public void parseField(PaymentCard instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("card_type".equals(fieldName)) {
            instance.setCardType(jsonParser.getValueAsString((String) null));
        } else if ("credit_card_expired".equals(fieldName)) {
            // getValueAsBoolean gives true for a JSON true, and false for a JSON false or null, so
            // null cannot be told apart from false here. An absent key leaves the field at its
            // default of false.
            instance.creditCardExpired = jsonParser.getValueAsBoolean();
        } else if ("credit_card_token".equals(fieldName)) {
            instance.setCreditCardToken(jsonParser.getValueAsString((String) null));
        } else if ("expiration_month".equals(fieldName)) {
            // A JSON null stores null; otherwise getValueAsInt converts the value, so 7 and the
            // string "7" both give Integer 7.
            instance.setExpirationMonth(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
        } else if ("expiration_year".equals(fieldName)) {
            instance.setExpirationYear(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
        } else if ("holder".equals(fieldName)) {
            instance.setHolder(jsonParser.getValueAsString((String) null));
        } else if ("issue_number".equals(fieldName)) {
            // issue_number, number_last_digits and the valid-from fields have no setters, so they
            // are assigned directly; this works because the mapper is in the model's package.
            instance.issueNumber = jsonParser.getValueAsString((String) null);
        } else if ("masked_number".equals(fieldName)) {
            instance.setMaskedNumber(jsonParser.getValueAsString((String) null));
        } else if ("number_last_digits".equals(fieldName)) {
            instance.numberLastDigits = jsonParser.getValueAsString((String) null);
        } else if ("valid_from_month".equals(fieldName)) {
            // Same null handling as expiration_month: a JSON null gives null, not 0.
            instance.validFromMonth = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("valid_from_year".equals(fieldName)) {
            instance.validFromYear = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        }
    }

    @Override
    public void serialize(PaymentCard object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getCardType() != null) {
            jsonGenerator.writeStringField("card_type", object.getCardType());
        }
        // The boolean has no null state, so it is written on every call. A card parsed from JSON
        // without this key serializes with credit_card_expired set to false.
        jsonGenerator.writeBooleanField("credit_card_expired", object.isCreditCardExpired());
        if (object.getCreditCardToken() != null) {
            jsonGenerator.writeStringField("credit_card_token", object.getCreditCardToken());
        }
        // Integer fields are written as JSON numbers only when non-null, so a null month never
        // appears as 0.
        if (object.getExpirationMonth() != null) {
            jsonGenerator.writeNumberField("expiration_month", object.getExpirationMonth().intValue());
        }
        if (object.getExpirationYear() != null) {
            jsonGenerator.writeNumberField("expiration_year", object.getExpirationYear().intValue());
        }
        if (object.getHolder() != null) {
            jsonGenerator.writeStringField("holder", object.getHolder());
        }
        if (object.getIssueNumber() != null) {
            jsonGenerator.writeStringField("issue_number", object.getIssueNumber());
        }
        if (object.getMaskedNumber() != null) {
            jsonGenerator.writeStringField("masked_number", object.getMaskedNumber());
        }
        if (object.getNumberLastDigits() != null) {
            jsonGenerator.writeStringField("number_last_digits", object.getNumberLastDigits());
        }
        if (object.getValidFromMonth() != null) {
            jsonGenerator.writeNumberField("valid_from_month", object.getValidFromMonth().intValue());
        }
        if (object.getValidFromYear() != null) {
            jsonGenerator.writeNumberField("valid_from_year", object.getValidFromYear().intValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
