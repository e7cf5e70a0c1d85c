/*
 * Holds one page of content search results: the hit count, the hits and refinements, the paging
 * links, and offsets. Instances are filled from JSON by the mapper in this package through the
 * protected fields and no-arg constructor. writeToParcel and the Parcel constructor move the same
 * nine fields in the same order, so adding a field means changing both in step.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Content;
import io.getpivot.demandware.model.SearchRefinement;

import java.util.ArrayList;
import java.util.HashMap;

@JsonObject
public class ContentSearchResult implements Parcelable {
    /**
     * Each JSON name here must match the string that the mapper's parseField and serialize use for
     * it.
     */
    @JsonField(name = "count")
    protected int count;
    /**
     * There is no getter for this list, and the mapper reads it directly.
     */
    @JsonField(name = "hits")
    protected ArrayList<Content> hits;
    @JsonField(name = "next")
    protected String next;
    @JsonField(name = "previous")
    protected String previous;
    @JsonField(name = "query")
    protected String query;
    @JsonField(name = "refinements")
    protected ArrayList<SearchRefinement> refinements;
    @JsonField(name = "selected_refinements")
    protected HashMap<String,String> selectedRefinements;
    @JsonField(name = "start")
    protected int start;
    @JsonField(name = "total")
    protected int total;

    /**
     * The mapper calls this from the same package, so narrowing it to private would stop parsing
     * from compiling.
     */
    protected ContentSearchResult() {
    }

    /**
     * Returns the count of the hits
     */
    public int getCount() {
        return count;
    }

    /**
     * Null when the JSON had no next value or it was null.
     */
    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    /**
     * Returns the query
     */
    public String getQuery() {
        return query;
    }

    /**
     * Returns the search refinements
     */
    public ArrayList<SearchRefinement> getRefinements() {
        // Returns the stored list itself, so changes made by a caller show up in this result.
        return refinements;
    }

    /**
     * Returns the map of the selected refinements
     */
    public HashMap<String, String> getSelectedRefinements() {
        return selectedRefinements;
    }

    /**
     * Returns the starting offset for the returned data
     */
    public int getStart() {
        return start;
    }

    /**
     * Returns the total number of hits
     */
    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor exactly. A null list is
     * written so that createTypedArrayList reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(hits);
        dest.writeString(this.next);
        dest.writeString(this.previous);
        dest.writeString(this.query);
        dest.writeTypedList(refinements);
        // The map is written as a Serializable object rather than field by field; the constructor
        // casts it back.
        dest.writeSerializable(this.selectedRefinements);
        dest.writeInt(this.start);
        dest.writeInt(this.total);
    }

    /**
     * Reads the values in the same order that writeToParcel wrote them; swapping two reads would
     * misassign values of the same type.
     */
    protected ContentSearchResult(Parcel in) {
        this.count = in.readInt();
        this.hits = in.createTypedArrayList(Content.CREATOR);
        this.next = in.readString();
        this.previous = in.readString();
        this.query = in.readString();
        this.refinements = in.createTypedArrayList(SearchRefinement.CREATOR);
        this.selectedRefinements = (HashMap<String, String>) in.readSerializable();
        this.start = in.readInt();
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<ContentSearchResult> CREATOR = new Parcelable.Creator<ContentSearchResult>() {
        @Override
        public ContentSearchResult createFromParcel(Parcel source) {
            return new ContentSearchResult(source);
        }

        @Override
        public ContentSearchResult[] newArray(int size) {
            return new ContentSearchResult[size];
        }
    };
}
