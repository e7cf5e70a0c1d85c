/*
 * Converts Customer objects to and from JSON with the Jackson streaming parser and generator,
 * acting as a LoganSquare mapper. parse walks one JSON object and passes each field name to
 * parseField, with the parser already on that field's value. parseField sets the matching Customer
 * property and ignores names it does not know. Nested address and payment-instrument objects go to
 * the mappers LoganSquare supplies for those classes, and dates go through either the birthday
 * converter or the shared Date converter. serialize writes the properties back under the same JSON
 * names and leaves out most that are null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.session.ApiDateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Customer$$JsonObjectMapper extends JsonMapper<Customer> {

    /**
     * Birthday has its own ApiDateConverter instance, while every other Date field uses the
     * converter looked up from LoganSquare, so birthday is not tied to the Date converter the
     * others share.
     */
    protected static final ApiDateConverter BIRTHDAY_DATE_CONVERTER = new ApiDateConverter();
    /**
     * Cached Date converter, filled in by getDateTypeConverter on first use rather than when the
     * class loads.
     */
    private static TypeConverter<Date> dateTypeConverter;
    /**
     * The nested mappers are resolved once, when this class loads, and reused for every element of
     * the addresses and payment_instruments arrays.
     */
    private static final JsonMapper<CustomerPaymentInstrument> CUSTOMER_PAYMENT_INSTRUMENT_MAPPER = LoganSquare.mapperFor(CustomerPaymentInstrument.class);
    private static final JsonMapper<CustomerAddress> CUSTOMER_ADDRESS_MAPPER = LoganSquare.mapperFor(CustomerAddress.class);

    /**
     * Asks LoganSquare for the Date converter the first time any date field is read or written,
     * and returns the cached one after that.
     */
    private static final TypeConverter<Date> getDateTypeConverter() {
        if (dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }

    @Override
    public Customer parse(JsonParser jsonParser) throws IOException {
        Customer instance = new Customer();
        // A fresh parser has no current token yet, so it is advanced once. A parser already
        // positioned by an enclosing mapper, as in the addresses loop, is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // For a JSON null or a scalar, skipChildren does nothing. For an array it moves past the
        // whole array, so the caller's parser stays in step.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a FIELD_NAME token, and the loop stops at this object's closing
        // brace.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves onto the value so parseField sees it as the current token.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // parseField can leave the parser on the start of an object or array it did not
            // consume, for example the value of an unknown field. In that case this skips to the
            // matching end, so the next nextToken lands on the following field name. After a
            // scalar it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Customer instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("auth_type".equals(fieldName)) {
            instance.setAuthType(jsonParser.getValueAsString(null));
        } else if ("birthday".equals(fieldName)) {
            // Uses the birthday-specific converter, unlike the other date fields below.
            instance.setBirthday(BIRTHDAY_DATE_CONVERTER.parse(jsonParser));
        } else if ("company_name".equals(fieldName)) {
            instance.setCompanyName(jsonParser.getValueAsString(null));
        } else if ("creation_date".equals(fieldName)) {
            instance.setCreationDate(getDateTypeConverter().parse(jsonParser));
        } else if ("addresses".equals(fieldName)) {
            // Only an array produces a list; a JSON null or any other value leaves addresses null.
            // Each element is handed to the address mapper while the parser sits on it, so an
            // element that is JSON null parses to null and is kept as a null entry. For example,
            // [{...}, null] gives a two-entry list whose second entry is null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<CustomerAddress> collection1 = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(CUSTOMER_ADDRESS_MAPPER.parse(jsonParser));
                }
                instance.setAddresses(collection1);
            } else {
                instance.setAddresses((List<CustomerAddress>) null);
            }
        } else if ("customer_id".equals(fieldName)) {
            instance.setCustomerId(jsonParser.getValueAsString(null));
        } else if ("customer_no".equals(fieldName)) {
            instance.setCustomerNo(jsonParser.getValueAsString(null));
        } else if ("payment_instruments".equals(fieldName)) {
            // Same array handling as addresses, but the list is assigned to the field directly
            // because Customer has no setter for it.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<CustomerPaymentInstrument> collection = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(CUSTOMER_PAYMENT_INSTRUMENT_MAPPER.parse(jsonParser));
                }
                instance.paymentInstruments = collection;
            } else {
                instance.paymentInstruments = null;
            }
        } else if ("email".equals(fieldName)) {
            instance.setEmail(jsonParser.getValueAsString(null));
        } else if ("enabled".equals(fieldName)) {
            // Keeps enabled nullable: a JSON null gives null, and any other value goes through
            // getValueAsBoolean. With that method the number 1 gives true, 0 gives false, and
            // values it cannot read as a boolean give false.
            instance.setEnabled((jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null));
        } else if ("fax".equals(fieldName)) {
            instance.setFax(jsonParser.getValueAsString(null));
        } else if ("first_name".equals(fieldName)) {
            instance.setFirstName(jsonParser.getValueAsString(null));
        } else if ("gender".equals(fieldName)) {
            // gender is a primitive int, so a JSON null or non-numeric text becomes 0 through
            // getValueAsInt's default.
            instance.setGender(jsonParser.getValueAsInt());
        } else if ("job_title".equals(fieldName)) {
            instance.setJobTitle(jsonParser.getValueAsString(null));
        } else if ("last_login_time".equals(fieldName)) {
            // This timestamp and the other login and visit times below are set on the fields
            // directly, without setters.
            instance.lastLoginTime = getDateTypeConverter().parse(jsonParser);
        } else if ("last_name".equals(fieldName)) {
            instance.setLastName(jsonParser.getValueAsString(null));
        } else if ("last_visit_time".equals(fieldName)) {
            instance.lastVisitTime = getDateTypeConverter().parse(jsonParser);
        } else if ("login".equals(fieldName)) {
            instance.setLogin(jsonParser.getValueAsString(null));
        } else if ("phone_business".equals(fieldName)) {
            instance.setPhoneBusiness(jsonParser.getValueAsString(null));
        } else if ("phone_mobile".equals(fieldName)) {
            instance.setPhoneMobile(jsonParser.getValueAsString(null));
        } else if ("preferred_locale".equals(fieldName)) {
            instance.setPreferredLocale(jsonParser.getValueAsString(null));
        } else if ("previous_login_time".equals(fieldName)) {
            instance.previousLoginTime = getDateTypeConverter().parse(jsonParser);
        } else if ("previous_visit_time".equals(fieldName)) {
            instance.previousVisitTime = getDateTypeConverter().parse(jsonParser);
        } else if ("salutation".equals(fieldName)) {
            instance.setSalutation(jsonParser.getValueAsString(null));
        } else if ("second_name".equals(fieldName)) {
            instance.setSecondName(jsonParser.getValueAsString(null));
        } else if ("suffix".equals(fieldName)) {
            instance.setSuffix(jsonParser.getValueAsString(null));
        } else if ("title".equals(fieldName)) {
            instance.setTitle(jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(Customer object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null strings, dates and lists are left out rather than written as JSON null, so after a
        // round trip through parse those properties are null again.
        if (object.getAuthType() != null) {
            jsonGenerator.writeStringField("auth_type", object.getAuthType());
        }
        // Birthday goes to its converter without a null check and with the field-name flag set.
        // Whatever ApiDateConverter writes for a null birthday therefore ends up in the output.
        BIRTHDAY_DATE_CONVERTER.serialize(object.getBirthday(), "birthday", true, jsonGenerator);
        if (object.getCompanyName() != null) {
            jsonGenerator.writeStringField("company_name", object.getCompanyName());
        }
        if (object.getCreationDate() != null) {
            getDateTypeConverter().serialize(object.getCreationDate(), "creation_date", true, jsonGenerator);
        }
        // An empty list still writes "addresses": [], while a null list writes nothing. Null
        // entries inside the list are dropped, so [a, null] is written as a one-element array.
        List<CustomerAddress> lista = object.getAddresses();
        if (lista != null) {
            jsonGenerator.writeFieldName("addresses");
            jsonGenerator.writeStartArray();
            for (CustomerAddress customerAddress : lista) {
                if (customerAddress != null) {
                    CUSTOMER_ADDRESS_MAPPER.serialize(customerAddress, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getCustomerId() != null) {
            jsonGenerator.writeStringField("customer_id", object.getCustomerId());
        }
        if (object.getCustomerNo() != null) {
            jsonGenerator.writeStringField("customer_no", object.getCustomerNo());
        }
        List<CustomerPaymentInstrument> lista1 = object.getPaymentInstruments();
        if (lista1 != null) {
            jsonGenerator.writeFieldName("payment_instruments");
            jsonGenerator.writeStartArray();
            for (CustomerPaymentInstrument customerPaymentInstrument : lista1) {
                if (customerPaymentInstrument != null) {
                    CUSTOMER_PAYMENT_INSTRUMENT_MAPPER.serialize(customerPaymentInstrument, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.getEmail() != null) {
            jsonGenerator.writeStringField("email", object.getEmail());
        }
        // Reads the field directly instead of through a getter; the Boolean is unboxed only after
        // the null check.
        if (object.enabled != null) {
            jsonGenerator.writeBooleanField("enabled", object.enabled);
        }
        if (object.getFax() != null) {
            jsonGenerator.writeStringField("fax", object.getFax());
        }
        if (object.getFirstName() != null) {
            jsonGenerator.writeStringField("first_name", object.getFirstName());
        }
        // Written every time because gender is a primitive; an unset gender appears as 0.
        jsonGenerator.writeNumberField("gender", object.getGender());
        if (object.getJobTitle() != null) {
            jsonGenerator.writeStringField("job_title", object.getJobTitle());
        }
        if (object.getLastLoginTime() != null) {
            getDateTypeConverter().serialize(object.getLastLoginTime(), "last_login_time", true, jsonGenerator);
        }
        if (object.getLastName() != null) {
            jsonGenerator.writeStringField("last_name", object.getLastName());
        }
        if (object.getLastVisitTime() != null) {
            getDateTypeConverter().serialize(object.getLastVisitTime(), "last_visit_time", true, jsonGenerator);
        }
        if (object.getLogin() != null) {
            jsonGenerator.writeStringField("login", object.getLogin());
        }
        if (object.getPhoneBusiness() != null) {
            jsonGenerator.writeStringField("phone_business", object.getPhoneBusiness());
        }
        if (object.getPhoneMobile() != null) {
            jsonGenerator.writeStringField("phone_mobile", object.getPhoneMobile());
        }
        if (object.getPreferredLocale() != null) {
            jsonGenerator.writeStringField("preferred_locale", object.getPreferredLocale());
        }
        if (object.getPreviousLoginTime() != null) {
            getDateTypeConverter().serialize(object.getPreviousLoginTime(), "previous_login_time", true, jsonGenerator);
        }
        if (object.getPreviousVisitTime() != null) {
            getDateTypeConverter().serialize(object.getPreviousVisitTime(), "previous_visit_time", true, jsonGenerator);
        }
        if (object.getSalutation() != null) {
            jsonGenerator.writeStringField("salutation", object.getSalutation());
        }
        if (object.getSecondName() != null) {
            jsonGenerator.writeStringField("second_name", object.getSecondName());
        }
        if (object.getSuffix() != null) {
            jsonGenerator.writeStringField("suffix", object.getSuffix());
        }
        if (object.getTitle() != null) {
            jsonGenerator.writeStringField("title", object.getTitle());
        }
        // Closes the object only when this call opened it.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
