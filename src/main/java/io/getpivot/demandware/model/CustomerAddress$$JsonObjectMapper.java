package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerAddress$$JsonObjectMapper extends JsonMapper<CustomerAddress> {
  public CustomerAddress parse(JsonParser jsonParser) throws IOException {
    CustomerAddress instance = new CustomerAddress();
    if (jsonParser.z() == null) {
      jsonParser.K();
    }
    // Any value other than an object start gives null, not an empty instance, so callers must
    // handle a null result.
    if (jsonParser.z() != JsonToken.START_OBJECT) {
      jsonParser.L();
      return null;
    }
    // Each key/value pair up to END_OBJECT is handed to parseField.
    while (jsonParser.K() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.K();
      parseField(instance, fieldName, jsonParser);
      jsonParser.L();
    }
    return instance;
  }

  /**
   * Keys not listed fall through and are ignored. If a key repeats, the later value overwrites the
   * earlier one.
   */
  public void parseField(CustomerAddress instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address1".equals(fieldName)) {
      instance.setAddress1(jsonParser.f(null));
    } else if ("address2".equals(fieldName)) {
      instance.setAddress2(jsonParser.f(null));
    } else if ("address_id".equals(fieldName)) {
      instance.setAddressId(jsonParser.f(null));
    } else if ("city".equals(fieldName)) {
      instance.setCity(jsonParser.f(null));
    } else if ("company_name".equals(fieldName)) {
      instance.setCompanyName(jsonParser.f(null));
    } else if ("country_code".equals(fieldName)) {
      instance.setCountryCode(jsonParser.f(null));
    } else if ("etag".equals(fieldName)) {
      instance.setEtag(jsonParser.f(null));
    } else if ("first_name".equals(fieldName)) {
      instance.setFirstName(jsonParser.f(null));
    } else if ("full_name".equals(fieldName)) {
      instance.setFullName(jsonParser.f(null));
    } else if ("job_title".equals(fieldName)) {
      instance.setJobTitle(jsonParser.f(null));
    } else if ("last_name".equals(fieldName)) {
      instance.setLastName(jsonParser.f(null));
    } else if ("phone".equals(fieldName)) {
      instance.setPhone(jsonParser.f(null));
    } else if ("post_box".equals(fieldName)) {
      instance.setPostBox(jsonParser.f(null));
    } else if ("postal_code".equals(fieldName)) {
      instance.setPostalCode(jsonParser.f(null));
    } else if ("preferred".equals(fieldName)) {
      // Assigned directly because the model has no setter for preferred.
      instance.preferred = jsonParser.G();
    } else if ("salutation".equals(fieldName)) {
      instance.setSalutation(jsonParser.f(null));
    } else if ("second_name".equals(fieldName)) {
      instance.setSecondName(jsonParser.f(null));
    } else if ("state_code".equals(fieldName)) {
      instance.setStateCode(jsonParser.f(null));
    } else if ("suffix".equals(fieldName)) {
      instance.setSuffix(jsonParser.f(null));
    } else if ("suite".equals(fieldName)) {
      instance.setSuite(jsonParser.f(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.f(null));
    }
  }

  public void serialize(CustomerAddress object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false, the caller wraps these fields in an object it opens and
    // closes itself.
    if (writeStartAndEnd) {
      jsonGenerator.A();
    }

    // Null strings are left out of the output entirely rather than written as JSON null.
    if (object.getAddress1() != null) {
      jsonGenerator.a("address1", object.getAddress1());
    }

    if (object.getAddress2() != null) {
      jsonGenerator.a("address2", object.getAddress2());
    }

    if (object.getAddressId() != null) {
      jsonGenerator.a("address_id", object.getAddressId());
    }

    if (object.getCity() != null) {
      jsonGenerator.a("city", object.getCity());
    }

    if (object.getCompanyName() != null) {
      jsonGenerator.a("company_name", object.getCompanyName());
    }

    if (object.getCountryCode() != null) {
      jsonGenerator.a("country_code", object.getCountryCode());
    }

    if (object.getEtag() != null) {
      jsonGenerator.a("etag", object.getEtag());
    }

    if (object.getFirstName() != null) {
      jsonGenerator.a("first_name", object.getFirstName());
    }

    if (object.getFullName() != null) {
      jsonGenerator.a("full_name", object.getFullName());
    }

    if (object.getJobTitle() != null) {
      jsonGenerator.a("job_title", object.getJobTitle());
    }

    if (object.getLastName() != null) {
      jsonGenerator.a("last_name", object.getLastName());
    }

    if (object.getPhone() != null) {
      jsonGenerator.a("phone", object.getPhone());
    }

    if (object.getPostBox() != null) {
      jsonGenerator.a("post_box", object.getPostBox());
    }

    if (object.getPostalCode() != null) {
      jsonGenerator.a("postal_code", object.getPostalCode());
    }

    // Written unconditionally because a primitive has no null to skip. A false value still appears
    // in the output.
    jsonGenerator.a("preferred", object.isPreferred());

    if (object.getSalutation() != null) {
      jsonGenerator.a("salutation", object.getSalutation());
    }

    if (object.getSecondName() != null) {
      jsonGenerator.a("second_name", object.getSecondName());
    }

    if (object.getStateCode() != null) {
      jsonGenerator.a("state_code", object.getStateCode());
    }

    if (object.getSuffix() != null) {
      jsonGenerator.a("suffix", object.getSuffix());
    }

    if (object.getSuite() != null) {
      jsonGenerator.a("suite", object.getSuite());
    }

    if (object.getTitle() != null) {
      jsonGenerator.a("title", object.getTitle());
    }

    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
