/*
 * Converts PaymentCardSpec to and from JSON with a streaming parser and generator, keyed by
 * snake_case field names. parse walks one JSON object field by field and hands each value to
 * parseField, which writes straight into the instance's fields. serialize writes the same names
 * back. Null strings and null lists are left out, while the boolean and the int are always
 * written. Each method reads and writes only the object and stream it is given.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PaymentCardSpec$$JsonObjectMapper extends JsonMapper<PaymentCardSpec> {

  @Override
  public PaymentCardSpec parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check below, so it is simply dropped when parse
    // returns null.
    PaymentCardSpec instance = new PaymentCardSpec();
    // At top level the parser may not have read anything yet; stepping once puts it on the first
    // token so the object check works.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null, string or array gives null. For an array, skipChildren first moves past its
    // contents so the caller's parser sits on the matching end token.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token: the name is read, then the parser steps onto that
    // field's value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If a field was not recognised and its value is an object or array, this skips the whole
      // subtree. It does nothing when parseField already stopped on END_ARRAY or on a scalar.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PaymentCardSpec instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names that match no branch leave the instance untouched, so unknown keys are ignored.
    if ("card_type".equals(fieldName)) {
      instance.cardType = jsonParser.getValueAsString(null);
    } else if ("checksum_verification_enabled".equals(fieldName)) {
      // A JSON null or unconvertible value reads as false.
      instance.checksumVerificationEnabled = jsonParser.getValueAsBoolean();
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("image".equals(fieldName)) {
      instance.image = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("number_lengths".equals(fieldName)) {
      // Anything other than an array, such as a JSON null, stores null rather than an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> lengths = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element is added as a null entry.
          String lengthItem = jsonParser.getValueAsString(null);
          lengths.add(lengthItem);
        }
        instance.numberLengths = lengths;
      } else {
        instance.numberLengths = null;
      }
    } else if ("number_prefixes".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> prefixes = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String prefixItem = jsonParser.getValueAsString(null);
          prefixes.add(prefixItem);
        }
        instance.numberPrefixes = prefixes;
      } else {
        instance.numberPrefixes = null;
      }
    } else if ("security_code_length".equals(fieldName)) {
      // A JSON null reads as 0, and an absent field keeps the default of 0.
      instance.securityCodeLength = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(PaymentCardSpec object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCardType() != null) {
      jsonGenerator.writeStringField("card_type", object.getCardType());
    }
    jsonGenerator.writeBooleanField("checksum_verification_enabled", object.isChecksumVerificationEnabled());
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    List<String> lslocalNumberLengths = object.getNumberLengths();
    if (lslocalNumberLengths != null) {
      jsonGenerator.writeFieldName("number_lengths");
      jsonGenerator.writeStartArray();

      for (String lslocalItem : lslocalNumberLengths) {
        // Null elements are dropped here, so a parsed ["16", null] is written back as ["16"].
        if (lslocalItem != null) {
          jsonGenerator.writeString(lslocalItem);
        }
      }

      jsonGenerator.writeEndArray();
    }
    List<String> lslocalNumberPrefixes = object.getNumberPrefixes();
    if (lslocalNumberPrefixes != null) {
      jsonGenerator.writeFieldName("number_prefixes");
      jsonGenerator.writeStartArray();

      for (String lslocalItem : lslocalNumberPrefixes) {
        if (lslocalItem != null) {
          jsonGenerator.writeString(lslocalItem);
        }
      }

      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("security_code_length", object.getSecurityCodeLength());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
