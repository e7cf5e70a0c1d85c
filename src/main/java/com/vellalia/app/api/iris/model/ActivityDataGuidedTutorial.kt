/*
 * Holds two optional Dates, which LoganSquare maps to the JSON keys startTime and endTime and
 * which pass between Android components as a Parcelable. writeToParcel writes startTime and then
 * endTime as Serializable values, and ParcelCreator reads them back in that same order, so the two
 * methods must change together.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataGuidedTutorial(
        @field:JsonField(name = ["startTime"])
        var startTime: Date? = null,

        @field:JsonField(name = ["endTime"])
        var endTime: Date? = null

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
    }

    class ParcelCreator : Parcelable.Creator<ActivityDataGuidedTutorial> {
        override fun createFromParcel(source: Parcel): ActivityDataGuidedTutorial {
            // Kotlin evaluates arguments left to right, so the first read fills startTime,
            // matching the write order. A null written with writeSerializable reads back as null,
            // which the Date? cast accepts.
            return ActivityDataGuidedTutorial(source.readSerializable() as Date?, source.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<ActivityDataGuidedTutorial?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<ActivityDataGuidedTutorial> = ActivityDataGuidedTutorial.ParcelCreator()
    }

}
