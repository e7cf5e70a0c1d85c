/*
 * Holds one loyalty activity's seven optional string fields. LoganSquare annotations map them to
 * JSON by name, and writeToParcel with the CREATOR companion passes them between Android
 * components as a Parcelable.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataLoyalty(
        @JsonField(name = ["currentTier"])
        var currentTier: String? = null,
        @JsonField(name = ["distanceToNextTier"])
        var distanceToNextTier: String? = null,
        @JsonField(name = ["rewardType"])
        var rewardType: String? = null,
        @JsonField(name = ["rewardExpiration"])
        var rewardExpiration: String? = null,
        @JsonField(name = ["purchaseAmount"])
        var purchaseAmount: String? = null,
        @JsonField(name = ["purchaseDate"])
        var purchaseDate: String? = null,
        @JsonField(name = ["receiptUpload"])
        var receiptUpload: String? = null) : Parcelable {

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel strings are read back by position, so this write order must match the constructor
     * argument order used in createFromParcel. A null value is written and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentTier)
        parcel.writeString(distanceToNextTier)
        parcel.writeString(rewardType)
        parcel.writeString(rewardExpiration)
        parcel.writeString(purchaseAmount)
        parcel.writeString(purchaseDate)
        parcel.writeString(receiptUpload)
    }

    class LoyaltyCreator : Parcelable.Creator<ActivityDataLoyalty> {
        override fun createFromParcel(source: Parcel): ActivityDataLoyalty {
            return ActivityDataLoyalty(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())
        }

        /**
         * Gives Android a typed array of nulls when it unparcels arrays of this class.
         */
        override fun newArray(size: Int): Array<ActivityDataLoyalty?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR = LoyaltyCreator()
    }
}
