/*
 * Holds a product search response: paging numbers, paging strings, the query, the matching hits,
 * available and selected refinements, and sorting choices. It is filled from JSON by its mapper in
 * the same package, which reaches the protected fields directly. It can also be moved between
 * Android components as a Parcelable, whose write and read methods must keep one shared field
 * order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ProductSearchHit;
import io.getpivot.demandware.model.SearchRefinement;
import io.getpivot.demandware.model.SearchSortingOption;

import java.util.ArrayList;
import java.util.HashMap;

@JsonObject
public class ProductSearchResult implements Parcelable {
    /**
     * Used by the mapper. Every field starts at 0 or null until parsing fills it.
     */
    protected ProductSearchResult(){}

    @JsonField(name="count")
    protected int count;

    @JsonField(name="next")
    protected String next;

    @JsonField(name="previous")
    protected String previous;

    @JsonField(name= "hits")
    protected ArrayList<ProductSearchHit> hits;

    @JsonField(name= "query")
    protected String query;

    @JsonField(name= "refinements")
    protected ArrayList<SearchRefinement> refinements;

    @JsonField(name= "sorting_options")
    protected ArrayList<SearchSortingOption> sortingOptions;

    @JsonField(name= "select")
    protected String select;

    /**
     * Declared as HashMap rather than Map because writeToParcel stores it with writeSerializable
     * and the Parcel constructor casts the result back to HashMap.
     */
    @JsonField(name= "selected_refinements")
    protected HashMap<String, String> selectedRefinements;

    @JsonField(name= "selected_sorting_option")
    protected String selectedSortingOption;

    @JsonField(name= "start")
    protected int start;

    @JsonField(name= "suggested_search_phrase")
    protected String suggestedSearchPhrase;

    @JsonField(name="total")
    protected int total;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller change this
     * result.
     */
    public ArrayList<SearchRefinement> getRefinements() {
        return refinements;
    }

    public ArrayList<SearchSortingOption> getSortingOptions() {
        return sortingOptions;
    }

    public String getSelect() {
        return select;
    }

    /**
     * Returns the stored map itself, which callers can modify.
     */
    public HashMap<String, String> getSelectedRefinements() {
        return selectedRefinements;
    }

    public String getSelectedSortingOption() {
        return selectedSortingOption;
    }

    public int getStart() {
        return start;
    }

    public String getSuggestedSearchPhrase() {
        return suggestedSearchPhrase;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The only setter. The mapper also calls it when it reads selected_sorting_option.
     */
    public void setSelectedSortingOption(String selectedSortingOption) {
        this.selectedSortingOption = selectedSortingOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.hits);
        dest.writeString(this.next);
        dest.writeString(this.previous);
        dest.writeString(this.query);
        dest.writeTypedList(this.refinements);
        dest.writeString(this.select);
        // The map is stored with Java serialization, which works because HashMap and String are
        // both Serializable. A null map is written as null.
        dest.writeSerializable(this.selectedRefinements);
        dest.writeString(this.selectedSortingOption);
        dest.writeTypedList(this.sortingOptions);
        dest.writeInt(this.start);
        dest.writeString(this.suggestedSearchPhrase);
        dest.writeInt(this.total);
    }

    protected ProductSearchResult(Parcel in) {
        this.count = in.readInt();
        this.hits = in.createTypedArrayList(ProductSearchHit.CREATOR);
        this.next = in.readString();
        this.previous = in.readString();
        this.query = in.readString();
        this.refinements = in.createTypedArrayList(SearchRefinement.CREATOR);
        this.select = in.readString();
        // The cast is unchecked. It relies on writeToParcel having stored a HashMap of strings, or
        // null, at this position.
        this.selectedRefinements = (HashMap<String, String>) in.readSerializable();
        this.selectedSortingOption = in.readString();
        this.sortingOptions = in.createTypedArrayList(SearchSortingOption.CREATOR);
        this.start = in.readInt();
        this.suggestedSearchPhrase = in.readString();
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<ProductSearchResult> CREATOR = new Parcelable.Creator<ProductSearchResult>() {
        @Override
        public ProductSearchResult createFromParcel(Parcel source) {
            return new ProductSearchResult(source);
        }

        @Override
        public ProductSearchResult[] newArray(int size) {
            return new ProductSearchResult[size];
        }
    };
}
