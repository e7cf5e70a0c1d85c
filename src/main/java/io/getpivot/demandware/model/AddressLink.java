package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A link to an address, as used by a product list. None of its JSON members is read or written, so
 * it maps from and to an empty object.
 */
@JsonObject
public class AddressLink implements Parcelable {

    protected AddressLink() {
    }

    protected AddressLink(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AddressLink> CREATOR = new Creator<AddressLink>() {
        @Override
        public AddressLink createFromParcel(Parcel source) {
            return new AddressLink(source);
        }

        @Override
        public AddressLink[] newArray(int size) {
            return new AddressLink[size];
        }
    };
}
