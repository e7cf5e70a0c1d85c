/*
 * Describes one search refinement: the attribute it filters on, its label and the values a shopper
 * can pick, each a SearchRefinementValue. LoganSquare fills it from JSON. When parcelled, the
 * value list is written and read as a typed list after the two strings.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class SearchRefinement implements Parcelable {

  @JsonField(name = "attribute_id")
  protected String attributeId;

  @JsonField(name = "label")
  protected String label;

  @JsonField(name = "values")
  protected ArrayList<SearchRefinementValue> values;

  /**
   * Default constructor for LoganSquare
   */
  protected SearchRefinement() {
  }

  public String getAttributeId() {
    return attributeId;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Returns the stored list itself, so a caller's changes alter this object.
   */
  public ArrayList<SearchRefinementValue> getValues() {
    return values;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.attributeId);
    dest.writeString(this.label);
    // writeTypedList writes a -1 count for a null list, and createTypedArrayList turns that back
    // into null. A missing values array therefore comes back null, not empty.
    dest.writeTypedList(this.values);
  }

  protected SearchRefinement(Parcel in) {
    this.attributeId = in.readString();
    this.label = in.readString();
    this.values = in.createTypedArrayList(SearchRefinementValue.CREATOR);
  }

  public static final Parcelable.Creator<SearchRefinement> CREATOR = new Parcelable.Creator<SearchRefinement>() {
    @Override
    public SearchRefinement createFromParcel(Parcel source) {
      return new SearchRefinement(source);
    }

    @Override
    public SearchRefinement[] newArray(int size) {
      return new SearchRefinement[size];
    }
  };
}
