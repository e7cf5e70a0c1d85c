/*
 * Holds one recommended item as read from JSON: LoganSquare fills each protected field from the
 * key in its @JsonField annotation. Parcelable lets the object pass between Android components.
 * writeToParcel and the Parcel constructor are a pair, so adding, removing or reordering a field
 * means changing both the same way.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Recommendation implements Parcelable {

  @JsonField(name = "callout_msg")
  protected String calloutMsg;

  @JsonField(name = "image")
  protected Image image;

  @JsonField(name = "long_description")
  protected String longDescription;

  @JsonField(name = "name")
  protected String name;

  @JsonField(name = "recommendation_type")
  protected RecommendationType recommendationType;

  @JsonField(name = "recommended_item_id")
  protected String recommendedItemId;

  @JsonField(name = "recommended_item_link")
  protected String recommendedItemLink;

  @JsonField(name = "short_description")
  protected String shortDescription;

  /**
   * Default constructor for LoganSquare
   */
  protected Recommendation() {

  }

  public String getCalloutMsg() {
    return calloutMsg;
  }

  public Image getImage() {
    return image;
  }

  public String getLongDescription() {
    return longDescription;
  }

  public String getName() {
    return name;
  }

  public String getRecommendedItemId() {
    return recommendedItemId;
  }

  public RecommendationType getRecommendationType() {
    return recommendationType;
  }

  public String getRecommendedItemLink() {
    return recommendedItemLink;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.calloutMsg);
    // The nested Image is written by its own writeToParcel. The matching read needs Image's class
    // loader to find its CREATOR.
    dest.writeParcelable(this.image, flags);
    dest.writeString(this.longDescription);
    dest.writeString(this.name);
    dest.writeParcelable(this.recommendationType, 0);
    dest.writeString(this.recommendedItemId);
    dest.writeString(this.recommendedItemLink);
    dest.writeString(this.shortDescription);
  }

  /**
   * A Parcel stores no field names. Each read must match the write order one for one, or values
   * shift; for example, the name string would land in longDescription.
   */
  protected Recommendation(Parcel in) {
    this.calloutMsg = in.readString();
    this.image = in.readParcelable(Image.class.getClassLoader());
    this.longDescription = in.readString();
    this.name = in.readString();
    this.recommendationType = in.readParcelable(RecommendationType.class.getClassLoader());
    this.recommendedItemId = in.readString();
    this.recommendedItemLink = in.readString();
    this.shortDescription = in.readString();
  }

  /**
   * Android looks up this static CREATOR field by name to unparcel the class. It delegates to the
   * Parcel constructor, and newArray sizes arrays for array reads.
   */
  public static final Parcelable.Creator<Recommendation> CREATOR = new Parcelable.Creator<Recommendation>() {
    @Override
    public Recommendation createFromParcel(Parcel source) {
      return new Recommendation(source);
    }

    @Override
    public Recommendation[] newArray(int size) {
      return new Recommendation[size];
    }
  };
}
