/*
 * Wraps one link string, read from JSON by its mapper and carried between Android components as a
 * Parcelable whose only content is that string.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Represents a simple link.
 *
 */
@JsonObject
public class SimpleLink implements Parcelable {

    @JsonField(name = "link")
    protected String link;

    protected SimpleLink() {
        super();
    }

    public String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only parceled value. The Parcel constructor must read it back the same way, and a
        // null link survives the trip.
        dest.writeString(this.link);
    }

    protected SimpleLink(Parcel in) {
        this.link = in.readString();
    }

    /**
     * Lets the platform rebuild a SimpleLink from a parcel.
     */
    public static final Creator<SimpleLink> CREATOR = new Creator<SimpleLink>() {
        @Override
        public SimpleLink createFromParcel(Parcel source) {
            return new SimpleLink(source);
        }

        @Override
        public SimpleLink[] newArray(int size) {
            return new SimpleLink[size];
        }
    };

}
