/*
 * Holds one sort choice offered for search results, an id and a label. LoganSquare reads it from
 * JSON, and Parcelable lets it be passed between components.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SearchSortingOption implements Parcelable {

  /**
   * The JSON key is id while the field is optionId. The key comes from the annotation, so renaming
   * the field leaves the mapping unchanged.
   */
  @JsonField(name = "id")
  protected String optionId;

  @JsonField(name = "label")
  protected String label;

  /**
   * Default constructor for LoganSquare
   */
  protected SearchSortingOption() {

  }

  public String getOptionId() {
    return optionId;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.optionId);
    dest.writeString(this.label);
  }

  /**
   * Reads optionId and then label, the order writeToParcel writes them.
   */
  protected SearchSortingOption(Parcel in) {
    this.optionId = in.readString();
    this.label = in.readString();
  }

  public static final Parcelable.Creator<SearchSortingOption> CREATOR = new Parcelable.Creator<SearchSortingOption>() {
    @Override
    public SearchSortingOption createFromParcel(Parcel source) {
      return new SearchSortingOption(source);
    }

    @Override
    public SearchSortingOption[] newArray(int size) {
      return new SearchSortingOption[size];
    }
  };
}
