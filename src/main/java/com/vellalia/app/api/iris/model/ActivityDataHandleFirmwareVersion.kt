/*
 * Holds three optional strings, mapped to the JSON keys previous, current and latest and parcelled
 * as three writeString calls in that order. createFromParcel reads them back in the same order.
 * ActivityDataHandle's ParcelCreator also reads this layout inline after its presence flag, so
 * changing it changes that parent's parcel format as well.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataHandleFirmwareVersion(
        @field:JsonField(name = ["previous"])
        var previous: String? = null,

        @field:JsonField(name = ["current"])
        var current: String? = null,

        @field:JsonField(name = ["latest"])
        var latest: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * writeString accepts null and readString returns it, so no presence flag is needed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(previous)
        dest.writeString(current)
        dest.writeString(latest)
    }

    class ParcelCreator : Parcelable.Creator<ActivityDataHandleFirmwareVersion> {
        override fun createFromParcel(source: Parcel): ActivityDataHandleFirmwareVersion {
            // Arguments are evaluated left to right, so the reads fill previous, current and
            // latest in the order they were written.
            return ActivityDataHandleFirmwareVersion(source.readString(), source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<ActivityDataHandleFirmwareVersion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The static CREATOR field is what Parcelable looks up, and ActivityDataHandle's creator
         * calls it directly.
         */
        @JvmField
        val CREATOR:Parcelable.Creator<ActivityDataHandleFirmwareVersion> = ActivityDataHandleFirmwareVersion.ParcelCreator()
    }
}
