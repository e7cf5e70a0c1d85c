/*
 * Holds one step of a routine as five nullable strings that map to JSON keys and can be passed in
 * a Parcel. Parcel writes nullable strings directly, so no presence flags are needed. The write
 * order in writeToParcel must match the read order in createFromParcel.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataRoutineStep(
        @JsonField(name = ["id"])
        var id: String? = null,

        @JsonField(name = ["duration"])
        var duration: String? = null,

        @JsonField(name = ["region"])
        var region: String? = null,

        @JsonField(name = ["intensity"])
        var intensity: String? = null,

        @JsonField(name = ["beepFrequency"])
        var beepFrequency: String? = null,
) : Parcelable {
    /**
     * The routine's writeToParcel calls this inline for each step, so these five strings sit
     * between the routine's own values in the same Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(duration)
        parcel.writeString(region)
        parcel.writeString(intensity)
        parcel.writeString(beepFrequency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataRoutineStep> = object : Parcelable.Creator<ActivityDataRoutineStep> {
            override fun createFromParcel(parcel: Parcel): ActivityDataRoutineStep {
                // Reads the strings back in write order: id, duration, region, intensity,
                // beepFrequency.
                return ActivityDataRoutineStep(
                        id = parcel.readString(),
                        duration = parcel.readString(),
                        region = parcel.readString(),
                        intensity = parcel.readString(),
                        beepFrequency = parcel.readString(),
                )
            }

            // Returns an array of the requested size with all slots null.
            override fun newArray(size: Int): Array<ActivityDataRoutineStep?> = arrayOfNulls(size)
        }
    }
}
