package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A category suggested for a search phrase. None of its JSON members is read or written, so it maps
 * from and to an empty object.
 */
@JsonObject
public class SuggestedCategory implements Parcelable {

    protected SuggestedCategory() {
    }

    protected SuggestedCategory(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SuggestedCategory> CREATOR = new Creator<SuggestedCategory>() {
        @Override
        public SuggestedCategory createFromParcel(Parcel source) {
            return new SuggestedCategory(source);
        }

        @Override
        public SuggestedCategory[] newArray(int size) {
            return new SuggestedCategory[size];
        }
    };
}
