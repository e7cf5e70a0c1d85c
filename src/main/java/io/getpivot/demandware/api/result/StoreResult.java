/*
 * Holds one page of stores along with the count, start and total numbers and the next and previous
 * strings the response carries. Its mapper fills it from JSON. It crosses Android component
 * boundaries as a Parcelable whose write and read order must match.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Store;

import java.util.ArrayList;

@JsonObject
public class StoreResult implements Parcelable {
    @JsonField(name = "count")
    protected int count;

    @JsonField(name = "data")
    protected ArrayList<Store> stores;

    @JsonField(name = "next")
    protected String next;

    @JsonField(name = "previous")
    protected String previous;

    @JsonField(name = "start")
    protected int start;

    @JsonField(name = "total")
    protected int total;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public int getStart() {
        return start;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, count, stores, next, previous, start, total, is the order the Parcel
        // constructor reads back. Adding a field means adding it at the same position on both
        // sides, or later values will be read from the wrong bytes.
        dest.writeInt(this.count);
        dest.writeTypedList(stores);
        dest.writeString(this.next);
        dest.writeString(this.previous);
        dest.writeInt(this.start);
        dest.writeInt(this.total);
    }

    /**
     * Used by the JSON mapper in this package before it assigns the fields.
     */
    protected StoreResult() {
    }

    protected StoreResult(Parcel in) {
        this.count = in.readInt();
        // A stores list written as null is read back as null, not as an empty list.
        this.stores = in.createTypedArrayList(Store.CREATOR);
        this.next = in.readString();
        this.previous = in.readString();
        this.start = in.readInt();
        this.total = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Parcelable.Creator<StoreResult> CREATOR = new Parcelable.Creator<StoreResult>() {
        @Override
        public StoreResult createFromParcel(Parcel source) {
            return new StoreResult(source);
        }

        @Override
        public StoreResult[] newArray(int size) {
            return new StoreResult[size];
        }
    };
}
