/*
 * Holds a list of baskets and a total count. LoganSquare fills it from JSON through its generated
 * mapper, and Android can send it between components as a Parcelable. The parcel constructor must
 * read fields in the same order that writeToParcel writes them: the basket list first, then total.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.Basket;

import java.util.ArrayList;

/**
 * Base model for a list of baskets with their total.
 */
@JsonObject
public class BasketsResult implements Parcelable {

    @JsonField(name = "baskets")
    protected ArrayList<Basket> baskets;

    @JsonField(name = "total")
    protected int total;


    /**
     * Protected, so only the generated mapper in this package and subclasses create empty
     * instances.
     */
    protected BasketsResult() {

    }


    public int getTotal() {
        return total;
    }


    protected BasketsResult(Parcel in) {
        // Reads what writeTypedList wrote, so a null list in the sender comes back as null and not
        // as an empty list.
        baskets = in.createTypedArrayList(Basket.CREATOR);
        total = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero says that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Moving this write after writeInt would make the reading constructor take list data as
        // the total.
        dest.writeTypedList(baskets);
        dest.writeInt(total);
    }

    public static final Creator<BasketsResult> CREATOR = new Creator<BasketsResult>() {
        @Override
        public BasketsResult createFromParcel(Parcel in) {
            return new BasketsResult(in);
        }

        @Override
        public BasketsResult[] newArray(int size) {
            return new BasketsResult[size];
        }
    };
}
