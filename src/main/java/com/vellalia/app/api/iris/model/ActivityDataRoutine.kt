/*
 * Holds one routine's fields, which map to JSON keys through annotations and can be passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same values in the same order, because a Parcel stores no field names. The nullable Boolean,
 * list and tutorial members are each preceded by an int flag, 1 for present and 0 for null. Nested
 * steps and the tutorial are written inline with their own writeToParcel and read back with their
 * CREATORs.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataRoutine(
        @JsonField(name = ["id"])
        var id: String? = null,

        @JsonField(name = ["name"])
        var name: String? = null,

        @JsonField(name = ["duration"])
        var duration: String? = null,

        @JsonField(name = ["cleanser"])
        var cleanser: String? = null,

        @JsonField(name = ["isRecommended"])
        var recommended: Boolean? = null,

        @JsonField(name = ["stages"])
        var routineSteps: List<ActivityDataRoutineStep>? = null,

        @JsonField(name = ["cleansingMode"])
        var cleansingMode: String? = null,

        @JsonField(name = ["deviceMode"])
        var deviceMode: String? = null,

        @JsonField(name = ["guidedTutorial"])
        var guidedTutorial: ActivityDataGuidedTutorial? = null
) : Parcelable {
    /**
     * Write order is id, name, duration, cleanser, recommended, steps, cleansingMode, deviceMode,
     * guidedTutorial, and createFromParcel reads in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(duration)
        parcel.writeString(cleanser)
        // Encoding: null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if (recommended != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (recommended!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // Encoded as a flag, a count, and then each step in turn; two steps become 1, 2, step,
        // step.
        if (routineSteps != null) {
            parcel.writeInt(1)
            parcel.writeInt(routineSteps!!.size)
            routineSteps!!.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(cleansingMode)
        parcel.writeString(deviceMode)
        if (guidedTutorial != null) {
            parcel.writeInt(1)
            guidedTutorial!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataRoutine> = object : Parcelable.Creator<ActivityDataRoutine> {
            override fun createFromParcel(parcel: Parcel): ActivityDataRoutine {
                return ActivityDataRoutine(
                        id = parcel.readString(),
                        name = parcel.readString(),
                        duration = parcel.readString(),
                        cleanser = parcel.readString(),
                        recommended = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        routineSteps = if (parcel.readInt() != 0) {
                            // The count sets both the list capacity and the number of steps read;
                            // a count of 0 gives an empty list, not null.
                            val listSize: Int = parcel.readInt()
                            ArrayList<ActivityDataRoutineStep>(listSize).also {
                                for (_i in 0 until listSize) {
                                    it.add(ActivityDataRoutineStep.CREATOR.createFromParcel(parcel))
                                }
                            }
                        } else {
                            null
                        },
                        cleansingMode = parcel.readString(),
                        deviceMode = parcel.readString(),
                        guidedTutorial = if (parcel.readInt() != 0) ActivityDataGuidedTutorial.CREATOR.createFromParcel(parcel) else null,
                )
            }

            // Returns an array of the requested size, with every slot null.
            override fun newArray(size: Int): Array<ActivityDataRoutine?> = arrayOfNulls(size)
        }
    }
}
