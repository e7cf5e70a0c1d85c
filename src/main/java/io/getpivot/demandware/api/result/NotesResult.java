/*
 * Holds the notes list read from a JSON notes array; unlike the other results, it is not
 * Parcelable.
 */
package io.getpivot.demandware.api.result;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Note;

import java.util.ArrayList;

@JsonObject
public class NotesResult {
    @JsonField(name = "notes")
    protected ArrayList<Note> notes;

    protected NotesResult() {

    }
}
