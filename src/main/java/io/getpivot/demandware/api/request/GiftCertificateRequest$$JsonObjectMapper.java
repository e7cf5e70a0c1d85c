/*
 * Converts GiftCertificateRequest to and from JSON through its single "gift_certificate_code" key.
 * parse returns null unless the input starts with an object and ignores all other keys, and
 * serialize omits the code when it is null, giving {} as output.
 */
package io.getpivot.demandware.api.request;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GiftCertificateRequest$$JsonObjectMapper extends JsonMapper<GiftCertificateRequest> {
  @Override
  public GiftCertificateRequest parse(JsonParser jsonParser) throws IOException {
    GiftCertificateRequest instance = new GiftCertificateRequest();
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
  public void parseField(GiftCertificateRequest instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("gift_certificate_code".equals(fieldName)) {
      // getValueAsString turns a numeric code into text, so 1234 becomes "1234", while null or a
      // nested object or array gives null.
      instance.giftCertificateCode = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GiftCertificateRequest object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.giftCertificateCode != null) {
      jsonGenerator.writeStringField("gift_certificate_code", object.giftCertificateCode);
    }
    // With writeStartAndEnd false and no code set, this call writes nothing at all.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
