/*
 * Holds one list of categories plus two counts, count and total. LoganSquare fills it through its
 * generated mapper, and it is passed between Android components as a Parcelable. writeToParcel and
 * the parcel constructor must keep the same field order: count, then the category list, then
 * total.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Category;

import java.util.ArrayList;

/**
 * Base model for a list of categories with count and total.
 */
@JsonObject
public class CategoryResult implements Parcelable {

    @JsonField(name = "count")
    protected int count;

    @JsonField(name = "data")
    protected ArrayList<Category> data;

    @JsonField(name = "total")
    protected int total;


    /**
     * Protected; the generated mapper in this package creates instances and then sets the fields
     * directly.
     */
    protected CategoryResult() {

    }


    public int getCount() {
        return count;
    }


    public int getTotal() {
        return total;
    }


    /**
     * Reads the fields in the order writeToParcel writes them; a different order would move values
     * into the wrong fields.
     */
    protected CategoryResult(Parcel in) {
        count = in.readInt();
        // Gives back null when the sender's list was null, because writeTypedList marks a null
        // list instead of writing an empty one.
        data = in.createTypedArrayList(Category.CREATOR);
        total = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeTypedList(data);
        dest.writeInt(total);
    }

    public static final Creator<CategoryResult> CREATOR = new Creator<CategoryResult>() {
        @Override
        public CategoryResult createFromParcel(Parcel in) {
            return new CategoryResult(in);
        }

        @Override
        public CategoryResult[] newArray(int size) {
            return new CategoryResult[size];
        }
    };
}
