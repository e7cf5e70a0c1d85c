/*
 * Wraps an optional list of recommended routines, mapped to JSON by annotations only and passed
 * between Android components as a Parcelable. writeToParcel flattens the list into a presence
 * flag, a count and each routine's own parcel data. CREATOR.createFromParcel reads these back in
 * the same order, so the two sides must be changed together.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataRecommendation(
    @JsonField(name = ["routines"]) var routines: List<ActivityDataRecommendationRoutine>? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Presence flag, then the size and each routine
            if (this@ActivityDataRecommendation.routines != null) {
                writeInt(1)
                writeInt(this@ActivityDataRecommendation.routines!!.size)
                // For example, the list [A, B] writes 1, then 2, then A's fields, then B's. An
                // empty list writes 1, 0 and reads back as an empty list, not as null.
                this@ActivityDataRecommendation.routines!!.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataRecommendation> = object : Parcelable.Creator<ActivityDataRecommendation> {
            override fun createFromParcel(source: Parcel): ActivityDataRecommendation {
                val routines: MutableList<ActivityDataRecommendationRoutine>? =
                    if (source.readInt() != 0) {
                        var size = source.readInt()
                        mutableListOf<ActivityDataRecommendationRoutine>().apply {
                            // Reads exactly the count that was written, each routine through its
                            // own CREATOR, which must consume the same bytes that its
                            // writeToParcel wrote.
                            while (size != 0) {
                                add(ActivityDataRecommendationRoutine.CREATOR.createFromParcel(source))
                                size--
                            }
                        }
                    } else null

                return ActivityDataRecommendation(routines)
            }

            override fun newArray(size: Int): Array<ActivityDataRecommendation?> = arrayOfNulls(size)
        }
    }
}
