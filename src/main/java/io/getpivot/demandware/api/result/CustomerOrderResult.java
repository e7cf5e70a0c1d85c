/*
 * Holds one page of a customer's orders with count, start and total numbers, the order list, the
 * paging links and the select string. The mapper fills it from JSON, and Parcel support moves its
 * seven fields in one fixed order.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Order;

import java.util.ArrayList;

@JsonObject
public class CustomerOrderResult implements Parcelable {
    @JsonField(name = "count")
    protected int count;
    /**
     * No getter exposes this list; the mapper reads and writes the field itself.
     */
    @JsonField(name = "data")
    protected ArrayList<Order> data;
    @JsonField(name = "next")
    protected String next;
    @JsonField(name = "previous")
    protected String previous;
    @JsonField(name = "select")
    protected String select;
    @JsonField(name = "start")
    protected int start;
    @JsonField(name = "total")
    protected int total;

    /**
     * Used by the mapper to create the empty instance it fills.
     */
    public CustomerOrderResult() {

    }

    /**
     * Returns the count of the items in the data array
     */
    public int getCount() {
        return count;
    }

    /**
     * Null when the JSON omitted next or set it to null.
     */
    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    /**
     * Returns the select string
     */
    public String getSelect() {
        return select;
    }

    /**
     * Returns the start offset
     */
    public int getStart() {
        return start;
    }

    /**
     * Returns the total number of orders
     */
    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the same order the Parcel constructor reads them; adding a field means
     * adding it to both at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // A null list is written so that createTypedArrayList reads it back as null.
        dest.writeTypedList(data);
        dest.writeString(this.next);
        dest.writeString(this.previous);
        dest.writeString(this.select);
        dest.writeInt(this.start);
        dest.writeInt(this.total);
    }

    /**
     * Any change in order here must mirror writeToParcel, or ints and strings shift into the wrong
     * fields.
     */
    protected CustomerOrderResult(Parcel in) {
        this.count = in.readInt();
        this.data = in.createTypedArrayList(Order.CREATOR);
        this.next = in.readString();
        this.previous = in.readString();
        this.select = in.readString();
        this.start = in.readInt();
        this.total = in.readInt();
    }

    public static final Parcelable.Creator<CustomerOrderResult> CREATOR = new Parcelable.Creator<CustomerOrderResult>() {
        @Override
        public CustomerOrderResult createFromParcel(Parcel source) {
            return new CustomerOrderResult(source);
        }

        @Override
        public CustomerOrderResult[] newArray(int size) {
            return new CustomerOrderResult[size];
        }
    };
}
