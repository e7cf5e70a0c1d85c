/*
 * A pair of link and title strings. It is filled from JSON by its generated mapper and passed
 * between Android components as a `Parcelable`.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ProductListItemLink implements Parcelable {

    @JsonField(name = "link")
    protected String link;

    @JsonField(name = "title")
    protected String title;

    /**
     * The mapper creates an empty instance with this constructor and then sets the fields
     * directly.
     */
    protected ProductListItemLink()
    {
    }

    public String getLink()
    {
        return link;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * The title is written after the link, and the `Parcel` constructor must read them back in
     * that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, final int flags)
    {
        dest.writeString(link);
        dest.writeString(title);
    }

    protected ProductListItemLink(Parcel in)
    {
        link = in.readString();
        title = in.readString();
    }

    /**
     * Android rebuilds links from a `Parcel` and allocates typed arrays through this creator.
     */
    public static final Parcelable.Creator<ProductListItemLink> CREATOR = new Parcelable.Creator<ProductListItemLink>() {

        @Override public ProductListItemLink createFromParcel(Parcel source) {
            return new ProductListItemLink(source);
        }

        @Override public ProductListItemLink[] newArray(int size) {
            return new ProductListItemLink[size];
        }
    };

    /**
     * No file descriptors are contained, so zero.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

}
