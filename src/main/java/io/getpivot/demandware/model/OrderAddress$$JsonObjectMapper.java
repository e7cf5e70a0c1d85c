/*
 * Turns a JSON object into an OrderAddress and writes one back out, using a streaming Jackson
 * parser and generator under LoganSquare's JsonMapper contract. parse puts the parser on the
 * object's start, then loops over its keys, handing each key and its value token to parseField,
 * which maps the key to one setter. serialize writes the same eighteen keys in the same order and
 * leaves out any field whose getter returns null, so a null field and an absent key mean the same
 * thing on both sides.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OrderAddress$$JsonObjectMapper extends JsonMapper<OrderAddress> {
    @Override
    public OrderAddress parse(JsonParser jsonParser) throws IOException {
        // The instance is created before the token check, so on non-object input it is simply
        // dropped and null is returned.
        OrderAddress instance = new OrderAddress();
        // A null current token means nothing has been read yet, as with a newly created parser, so
        // the parser moves once onto the first token. A parser that an enclosing mapper has
        // already positioned is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object start gives null instead of an address. skipChildren() is called on
        // it first.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads one key, moves on to its value, hands both to parseField, then calls skipChildren()
        // before the next key. The loop ends at the object's end.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the FIELD_NAME token onto the value, which is the token parseField reads.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // For a scalar value this call does nothing. For an object or array value it skips to
            // the matching end token, so the next nextToken lands on the following key even when
            // parseField ignored that value.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(OrderAddress instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys are matched exactly and case-sensitively, and an unknown key matches no branch; the
        // caller's loop skips its value. getValueAsString returns null for a JSON null, object or
        // array, and returns the text form of a number or boolean, so "phone": 5551234 is stored
        // as "5551234". A repeated key overwrites the earlier value.
        if ("address1".equals(fieldName)) {
            instance.setAddress1(jsonParser.getValueAsString((String) null));
        } else if ("address2".equals(fieldName)) {
            instance.setAddress2(jsonParser.getValueAsString((String) null));
        } else if ("city".equals(fieldName)) {
            instance.setCity(jsonParser.getValueAsString((String) null));
        } else if ("company_name".equals(fieldName)) {
            instance.setCompanyName(jsonParser.getValueAsString((String) null));
        } else if ("country_code".equals(fieldName)) {
            instance.setCountryCode(jsonParser.getValueAsString((String) null));
        } else if ("first_name".equals(fieldName)) {
            instance.setFirstName(jsonParser.getValueAsString((String) null));
        } else if ("full_name".equals(fieldName)) {
            instance.setFullName(jsonParser.getValueAsString((String) null));
        } else if ("job_title".equals(fieldName)) {
            instance.setJobTitle(jsonParser.getValueAsString((String) null));
        } else if ("last_name".equals(fieldName)) {
            instance.setLastName(jsonParser.getValueAsString((String) null));
        } else if ("phone".equals(fieldName)) {
            instance.setPhone(jsonParser.getValueAsString((String) null));
        } else if ("post_box".equals(fieldName)) {
            instance.setPostBox(jsonParser.getValueAsString((String) null));
        } else if ("postal_code".equals(fieldName)) {
            instance.setPostalCode(jsonParser.getValueAsString((String) null));
        } else if ("salutation".equals(fieldName)) {
            instance.setSalutation(jsonParser.getValueAsString((String) null));
        } else if ("second_name".equals(fieldName)) {
            instance.setSecondName(jsonParser.getValueAsString((String) null));
        } else if ("state_code".equals(fieldName)) {
            instance.setStateCode(jsonParser.getValueAsString((String) null));
        } else if ("suffix".equals(fieldName)) {
            instance.setSuffix(jsonParser.getValueAsString((String) null));
        } else if ("suite".equals(fieldName)) {
            instance.setSuite(jsonParser.getValueAsString((String) null));
        } else if ("title".equals(fieldName)) {
            instance.setTitle(jsonParser.getValueAsString((String) null));
        }
    }

    @Override
    public void serialize(OrderAddress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, the fields are written into whatever object the caller has
        // already opened, so this mapper's fields can sit inside another mapper's output.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Each field is written only when it is non-null, so an address with only city set
        // produces an object holding just the city key.
        if (object.getAddress1() != null) {
            jsonGenerator.writeStringField("address1", object.getAddress1());
        }
        if (object.getAddress2() != null) {
            jsonGenerator.writeStringField("address2", object.getAddress2());
        }
        if (object.getCity() != null) {
            jsonGenerator.writeStringField("city", object.getCity());
        }
        if (object.getCompanyName() != null) {
            jsonGenerator.writeStringField("company_name", object.getCompanyName());
        }
        if (object.getCountryCode() != null) {
            jsonGenerator.writeStringField("country_code", object.getCountryCode());
        }
        if (object.getFirstName() != null) {
            jsonGenerator.writeStringField("first_name", object.getFirstName());
        }
        if (object.getFullName() != null) {
            jsonGenerator.writeStringField("full_name", object.getFullName());
        }
        if (object.getJobTitle() != null) {
            jsonGenerator.writeStringField("job_title", object.getJobTitle());
        }
        if (object.getLastName() != null) {
            jsonGenerator.writeStringField("last_name", object.getLastName());
        }
        if (object.getPhone() != null) {
            jsonGenerator.writeStringField("phone", object.getPhone());
        }
        if (object.getPostBox() != null) {
            jsonGenerator.writeStringField("post_box", object.getPostBox());
        }
        if (object.getPostalCode() != null) {
            jsonGenerator.writeStringField("postal_code", object.getPostalCode());
        }
        if (object.getSalutation() != null) {
            jsonGenerator.writeStringField("salutation", object.getSalutation());
        }
        if (object.getSecondName() != null) {
            jsonGenerator.writeStringField("second_name", object.getSecondName());
        }
        if (object.getStateCode() != null) {
            jsonGenerator.writeStringField("state_code", object.getStateCode());
        }
        if (object.getSuffix() != null) {
            jsonGenerator.writeStringField("suffix", object.getSuffix());
        }
        if (object.getSuite() != null) {
            jsonGenerator.writeStringField("suite", object.getSuite());
        }
        if (object.getTitle() != null) {
            jsonGenerator.writeStringField("title", object.getTitle());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
