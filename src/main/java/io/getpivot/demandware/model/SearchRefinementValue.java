/*
 * Represents one selectable value of a search refinement, with its hit count, label, presentation
 * id and raw value. It may hold child values of the same type, forming a tree. LoganSquare builds
 * the tree from JSON. Parcelling walks it depth first: writeTypedList calls writeToParcel on each
 * child, which writes that child's children before returning. The Parcel constructor rebuilds the
 * tree in the same order through CREATOR.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject
public class SearchRefinementValue implements Parcelable {

  @JsonField(name = "description")
  protected String description;

  /**
   * Because hitCount is a primitive, it reads as 0 when the JSON omits it.
   */
  @JsonField(name = "hit_count")
  protected int hitCount;

  @JsonField(name = "label")
  protected String label;

  @JsonField(name = "presentation_id")
  protected String presentationId;

  @JsonField(name = "value")
  protected String value;

  @JsonField(name = "values")
  protected ArrayList<SearchRefinementValue> values;

  /**
   * Default constructor for LoganSquare
   */
  protected SearchRefinementValue() {
  }

  public String getDescription() {
    return description;
  }

  public int getHitCount() {
    return hitCount;
  }

  public String getLabel() {
    return label;
  }

  public String getPresentationId() {
    return presentationId;
  }

  public String getValue() {
    return value;
  }

  public ArrayList<SearchRefinementValue> getValues() {
    return values;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.description);
    dest.writeInt(this.hitCount);
    dest.writeString(this.label);
    dest.writeString(this.presentationId);
    dest.writeString(this.value);
    // A leaf whose values is null writes a -1 count and reads back with null children, which ends
    // the recursion on both sides.
    dest.writeTypedList(this.values);
  }

  protected SearchRefinementValue(Parcel in) {
    this.description = in.readString();
    this.hitCount = in.readInt();
    this.label = in.readString();
    this.presentationId = in.readString();
    this.value = in.readString();
    // This is the class's own CREATOR, so each child is read by this constructor, which then reads
    // that child's children.
    this.values = in.createTypedArrayList(SearchRefinementValue.CREATOR);
  }

  public static final Parcelable.Creator<SearchRefinementValue> CREATOR = new Parcelable.Creator<SearchRefinementValue>() {
    @Override
    public SearchRefinementValue createFromParcel(Parcel source) {
      return new SearchRefinementValue(source);
    }

    @Override
    public SearchRefinementValue[] newArray(int size) {
      return new SearchRefinementValue[size];
    }
  };
}
