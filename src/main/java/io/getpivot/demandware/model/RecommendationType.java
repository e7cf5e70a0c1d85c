/*
 * Pairs an integer code with its display text for a recommendation's type. LoganSquare fills it
 * from JSON, and Recommendation carries it inside its own Parcel through writeParcelable.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class RecommendationType implements Parcelable {

  @JsonField(name = "display_value")
  protected String displayValue;

  /**
   * Because value is a primitive, it stays 0 when the JSON omits it, so a missing code looks the
   * same as a code of 0.
   */
  @JsonField(name = "value")
  protected int value;

  /**
   * Default constructor for LoganSquare
   */
  protected RecommendationType() {
  }

  public String getDisplayValue() {
    return displayValue;
  }

  public int getValue() {
    return value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.displayValue);
    dest.writeInt(this.value);
  }

  /**
   * Reads the string and then the int, the order writeToParcel writes them.
   */
  protected RecommendationType(Parcel in) {
    this.displayValue = in.readString();
    this.value = in.readInt();
  }

  public static final Parcelable.Creator<RecommendationType> CREATOR = new Parcelable.Creator<RecommendationType>() {
    @Override
    public RecommendationType createFromParcel(Parcel source) {
      return new RecommendationType(source);
    }

    @Override
    public RecommendationType[] newArray(int size) {
      return new RecommendationType[size];
    }
  };
}
