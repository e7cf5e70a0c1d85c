/*
 * Converts a SortField to and from JSON through LoganSquare and Jackson, mapping field_name and
 * sort_order to two strings. parse walks the object's keys through parseField, and serialize
 * writes them back, omitting any that are null.
 */
package io.getpivot.demandware.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SortField$$JsonObjectMapper extends JsonMapper<SortField> {

  @Override
  public SortField parse(JsonParser jsonParser) throws IOException {
    SortField instance = new SortField();
    // Advancing from no token lets parse start on a fresh parser or on a value an enclosing mapper
    // has already reached.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as JSON null returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips object or array values under keys that parseField does not handle.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SortField instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("field_name".equals(fieldName)) {
      instance.fieldName = jsonParser.getValueAsString(null);
    } else if ("sort_order".equals(fieldName)) {
      // The order string is stored as given; nothing here limits it to particular values.
      instance.sortOrder = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SortField object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false lets a caller write these fields into an object it already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getFieldName() != null) {
      jsonGenerator.writeStringField("field_name", object.getFieldName());
    }
    if (object.getSortOrder() != null) {
      jsonGenerator.writeStringField("sort_order", object.getSortOrder());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
