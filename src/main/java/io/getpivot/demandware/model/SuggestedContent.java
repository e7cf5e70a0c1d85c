package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A content asset suggested for a search phrase. None of its JSON members is read or written, so it
 * maps from and to an empty object.
 */
@JsonObject
public class SuggestedContent implements Parcelable {

    protected SuggestedContent() {
    }

    protected SuggestedContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SuggestedContent> CREATOR = new Creator<SuggestedContent>() {
        @Override
        public SuggestedContent createFromParcel(Parcel source) {
            return new SuggestedContent(source);
        }

        @Override
        public SuggestedContent[] newArray(int size) {
            return new SuggestedContent[size];
        }
    };
}
