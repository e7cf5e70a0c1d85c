/*
 * Holds the store name of a purchase. It is mapped to JSON through its LoganSquare mapper and
 * passed between Android components as a Parcelable that writes just that one string.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class PurchasePlace(
        @JsonField(name = ["storeName"]) var storeName: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasePlace> = PurchasePlaceCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(storeName)
    }

    class PurchasePlaceCreator : Parcelable.Creator<PurchasePlace> {

        override fun createFromParcel(parcel: Parcel): PurchasePlace {
            // Reads back the single string written by writeToParcel, so a null storeName returns
            // as null.
            return PurchasePlace(parcel.readString())
        }

        override fun newArray(size: Int): Array<PurchasePlace?> {
            return arrayOfNulls(size)
        }

    }
}
