/*
 * Holds the query, the suggested phrase strings and the Suggestion objects from a suggestion
 * response. Its mapper fills it from JSON, and it travels between Android components as a
 * Parcelable.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Suggestion;

import java.util.ArrayList;

@JsonObject
public class SuggestionResult implements Parcelable {
    @JsonField(name = "query")
    protected String query;

    @JsonField(name = "suggested_phrases")
    protected ArrayList<String> suggestedPhrases;

    @JsonField(name = "suggestions")
    protected ArrayList<Suggestion> suggestions;

    public String getQuery() {
        return query;
    }

    public ArrayList<String> getSuggestedPhrases() {
        return suggestedPhrases;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.query);
        // Query, phrases, suggestions is the order the Parcel constructor reads them in; both
        // sides must change together.
        dest.writeStringList(this.suggestedPhrases);
        dest.writeTypedList(this.suggestions);
    }

    /**
     * Used by the JSON mapper in the same package, which assigns the fields after creating the
     * instance.
     */
    protected SuggestionResult() {
    }

    protected SuggestionResult(Parcel in) {
        this.query = in.readString();
        // A phrase list or suggestion list written as null is read back as null.
        this.suggestedPhrases = in.createStringArrayList();
        this.suggestions = in.createTypedArrayList(Suggestion.CREATOR);
    }

    public static final Parcelable.Creator<SuggestionResult> CREATOR = new Parcelable.Creator<SuggestionResult>() {
        @Override
        public SuggestionResult createFromParcel(Parcel source) {
            return new SuggestionResult(source);
        }

        @Override
        public SuggestionResult[] newArray(int size) {
            return new SuggestionResult[size];
        }
    };
}
