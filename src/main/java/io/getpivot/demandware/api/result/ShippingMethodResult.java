/*
 * Holds the applicable shipping methods and the id of the default one. Its mapper fills it from
 * JSON, and it is passed between Android components as a Parcelable.
 */
package io.getpivot.demandware.api.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import io.getpivot.demandware.model.ShippingMethod;

import java.util.ArrayList;

@JsonObject
public class ShippingMethodResult implements Parcelable {
    @JsonField(name = "applicable_shipping_methods")
    protected ArrayList<ShippingMethod> shippingMethods;

    @JsonField(name = "default_shipping_method_id")
    protected String defaultShippingMethodId;

    public String getDefaultShippingMethodId() {
        return defaultShippingMethodId;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the Parcel constructor, list first and then id; swapping
        // either side would read the list's bytes as the string.
        dest.writeTypedList(shippingMethods);
        dest.writeString(defaultShippingMethodId);
    }

    /**
     * Left empty for the JSON mapper in the same package, which fills the fields directly.
     */
    protected ShippingMethodResult() {
    }

    protected ShippingMethodResult(Parcel in) {
        // A list written as null comes back as null, so a missing list survives the round trip.
        shippingMethods = in.createTypedArrayList(ShippingMethod.CREATOR);
        defaultShippingMethodId = in.readString();
    }

    public static final Creator<ShippingMethodResult> CREATOR = new Creator<ShippingMethodResult>() {
        @Override
        public ShippingMethodResult createFromParcel(Parcel source) {
            return new ShippingMethodResult(source);
        }

        @Override
        public ShippingMethodResult[] newArray(int size) {
            return new ShippingMethodResult[size];
        }
    };
}
