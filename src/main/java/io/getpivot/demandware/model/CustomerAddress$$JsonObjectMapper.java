/*
 * Converts between a JSON object and a CustomerAddress in both directions, using Jackson streaming
 * tokens for the LoganSquare library. parse walks the object field by field and hands each key,
 * with the parser sitting on its value, to parseField. parseField copies recognised keys into the
 * instance through its setters and ignores all other keys. serialize writes each non-null string
 * under its snake_case key and writes the boolean preferred flag every time. Both directions use
 * the same twenty-one key names, so an address serialized here parses back to the same field
 * values.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerAddress$$JsonObjectMapper extends JsonMapper<CustomerAddress> {
  /**
   * Expects the parser to be either before any token or on the object's START_OBJECT. Returns a
   * new instance filled from the fields, or null when the value is not an object.
   */
  public CustomerAddress parse(JsonParser jsonParser) throws IOException {
    CustomerAddress instance = new CustomerAddress();
    // A fresh parser has no current token yet, so one step moves it onto the first token of the
    // input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as a JSON null or an array, yields null. skipChildren moves past a
    // whole array or object so the caller's parser stays in step, and does nothing on a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token and ends on the last token of that field's value, so
    // the next nextToken lands on the following name or on the closing END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key onto its value, which is the token parseField reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When parseField ignored a key whose value is an object or array, this skips to that
      // value's end token. After a scalar value it has no effect.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys are matched exactly and case-sensitively. An unknown key falls through every branch and
   * changes nothing.
   */
  public void parseField(CustomerAddress instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address1".equals(fieldName)) {
      // getValueAsString(null) returns the text of a string and the printed form of a number or
      // boolean, so 12 becomes "12". A JSON null, object or array gives null.
      instance.setAddress1(jsonParser.getValueAsString(null));
    } else if ("address2".equals(fieldName)) {
      instance.setAddress2(jsonParser.getValueAsString(null));
    } else if ("address_id".equals(fieldName)) {
      instance.setAddressId(jsonParser.getValueAsString(null));
    } else if ("city".equals(fieldName)) {
      instance.setCity(jsonParser.getValueAsString(null));
    } else if ("company_name".equals(fieldName)) {
      instance.setCompanyName(jsonParser.getValueAsString(null));
    } else if ("country_code".equals(fieldName)) {
      instance.setCountryCode(jsonParser.getValueAsString(null));
    } else if ("etag".equals(fieldName)) {
      instance.setEtag(jsonParser.getValueAsString(null));
    } else if ("first_name".equals(fieldName)) {
      instance.setFirstName(jsonParser.getValueAsString(null));
    } else if ("full_name".equals(fieldName)) {
      instance.setFullName(jsonParser.getValueAsString(null));
    } else if ("job_title".equals(fieldName)) {
      instance.setJobTitle(jsonParser.getValueAsString(null));
    } else if ("last_name".equals(fieldName)) {
      instance.setLastName(jsonParser.getValueAsString(null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.getValueAsString(null));
    } else if ("post_box".equals(fieldName)) {
      instance.setPostBox(jsonParser.getValueAsString(null));
    } else if ("postal_code".equals(fieldName)) {
      instance.setPostalCode(jsonParser.getValueAsString(null));
    } else if ("preferred".equals(fieldName)) {
      // The class has no setter for this flag, so the field is assigned directly from within the
      // package. getValueAsBoolean gives true for JSON true or a nonzero integer, and false for
      // false, zero or null.
      instance.preferred = jsonParser.getValueAsBoolean();
    } else if ("salutation".equals(fieldName)) {
      instance.setSalutation(jsonParser.getValueAsString(null));
    } else if ("second_name".equals(fieldName)) {
      instance.setSecondName(jsonParser.getValueAsString(null));
    } else if ("state_code".equals(fieldName)) {
      instance.setStateCode(jsonParser.getValueAsString(null));
    } else if ("suffix".equals(fieldName)) {
      instance.setSuffix(jsonParser.getValueAsString(null));
    } else if ("suite".equals(fieldName)) {
      instance.setSuite(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  /**
   * When writeStartAndEnd is false, only the fields are emitted, so a caller can place them inside
   * an object it has already opened.
   */
  public void serialize(CustomerAddress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null strings are left out rather than written as JSON null, so parsing the output leaves
    // those fields at their default null.
    if (object.getAddress1() != null) {
      jsonGenerator.writeStringField("address1", object.getAddress1());
    }

    if (object.getAddress2() != null) {
      jsonGenerator.writeStringField("address2", object.getAddress2());
    }

    if (object.getAddressId() != null) {
      jsonGenerator.writeStringField("address_id", object.getAddressId());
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

    if (object.getEtag() != null) {
      jsonGenerator.writeStringField("etag", object.getEtag());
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

    // Always written, because a primitive boolean has no null state. An address never marked
    // preferred produces "preferred": false.
    jsonGenerator.writeBooleanField("preferred", object.isPreferred());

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

    // Closes only the object this call opened, keeping start and end balanced for either value of
    // writeStartAndEnd.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
