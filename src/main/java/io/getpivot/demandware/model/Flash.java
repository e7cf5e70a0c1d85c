/*
 * Read-only holder for a message and its type string, built either by its JSON mapper or from a
 * Parcel. The Parcel writer and the Parcel constructor both use the order type then message, which
 * is also the order of the field declarations.
 */
package io.getpivot.demandware.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Pojo representation of a flash message sent back from Demandware.
 */
@SuppressWarnings("WeakerAccess")
@JsonObject
public class Flash implements Parcelable {

    // -- Properties ---------------------------------------------------------

    @JsonField(name = "type")
    protected String type;

    /**
     * Null when the JSON had no message key. The getter returns it unchanged.
     */
    @JsonField(name = "message")
    protected String message;

    // -- Constructor --------------------------------------------------------

    protected Flash() {

    }

    // -- Getters ------------------------------------------------------------

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    // -- Parcelable ---------------------------------------------------------

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is written before message. The constructor below relies on this order, because a
        // Parcel stores strings by position.
        dest.writeString(this.type);
        dest.writeString(this.message);
    }

    /**
     * Swapping these two reads would exchange the text of message and type without raising any
     * error.
     */
    protected Flash(Parcel parcel) {
        this.type = parcel.readString();
        this.message = parcel.readString();
    }

    public static final Creator<Flash> CREATOR = new Creator<Flash>() {
        public Flash createFromParcel(Parcel source) {
            return new Flash(source);
        }

        public Flash[] newArray(int size) {
            return new Flash[size];
        }
    };
}
