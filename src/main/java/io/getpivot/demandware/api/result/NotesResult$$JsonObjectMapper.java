/*
 * Converts between JSON objects and NotesResult instances, where the only field read or written is
 * the notes array. parse walks the object's fields and passes each one to parseField, which builds
 * the list using the Note mapper and ignores every other name. serialize writes the array back
 * when it is set, and an object with no other fields when it is not.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import io.getpivot.demandware.model.Note;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NotesResult$$JsonObjectMapper extends JsonMapper<NotesResult> {
  /**
   * Looked up once and used for every note element.
   */
  private static final JsonMapper<Note> IO_GETPIVOT_DEMANDWARE_MODEL_NOTE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Note.class);

  /**
   * Returns null when the input is not a JSON object; without a notes array, the field stays null.
   */
  @Override
  public NotesResult parse(JsonParser jsonParser) throws IOException {
    NotesResult instance = new NotesResult();
    // Only a parser that has not been read yet is advanced onto its first token.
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
      // Every field but notes is ignored, and this skips the nested objects or arrays they hold.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NotesResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("notes".equals(fieldName)) {
      // An empty array gives an empty list; a non-array value such as null sets notes to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Note> collection1 = new ArrayList<Note>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Note collection1_item = IO_GETPIVOT_DEMANDWARE_MODEL_NOTE__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1_item);
        }
        instance.notes = collection1;
      } else {
        instance.notes = null;
      }
    }
  }

  /**
   * With writeStartAndEnd true and notes null, the output is an empty object {}.
   */
  @Override
  public void serialize(NotesResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<Note> lslist = object.notes;
    if (lslist != null) {
      jsonGenerator.writeFieldName("notes");
      jsonGenerator.writeStartArray();
      for (Note lslistItem : lslist) {
        // Null notes are not written, so the array can be shorter than the list.
        if (lslistItem != null) {
          IO_GETPIVOT_DEMANDWARE_MODEL_NOTE__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
