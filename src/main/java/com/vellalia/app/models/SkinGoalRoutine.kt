/*
 * Describes a routine linked to a skin goal, with creation and removal dates, two integer IDs and
 * a local string ID. LoganSquare maps only the annotated fields to JSON. The class also implements
 * Parcelable and Serializable. writeToParcel and Creator.createFromParcel must keep the same field
 * order: createdAt, removedAt, vellaliaRoutineId, userRoutineId, then localUserRoutineId.
 */
package com.vellalia.app.models

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.io.Serializable
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class SkinGoalRoutine(
        @JsonField(name = ["createdAt"])
        var createdAt: Date? = null,
        @JsonField(name = ["removedAt"])
        var removedAt: Date? = null,
        @JsonField(name = ["vellaliaRoutineId"])
        var vellaliaRoutineId: Int? = null,
        @JsonField(name = ["userRoutineId"])
        var userRoutineId: Int? = null,

        var localUserRoutineId: String? = null

) : Parcelable, Serializable {

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Dates are written as Serializable objects, so a null date goes through this path too.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(removedAt)
        // nullable ints are written as a presence flag followed by the value
        vellaliaRoutineId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        userRoutineId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        // localUserRoutineId is parcelled but has no JSON annotation.
        dest.writeString(localUserRoutineId)
    }


    class Creator : Parcelable.Creator<SkinGoalRoutine> {
        override fun createFromParcel(parcel: Parcel): SkinGoalRoutine {
            // Constructor arguments are evaluated left to right, which matches the write order.
            // For example, ints 1,5,0 give vellaliaRoutineId 5 and userRoutineId null.
            return SkinGoalRoutine(
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()

            )
        }

        override fun newArray(size: Int): Array<SkinGoalRoutine?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization compatible across changes to the
         * class.
         */
        private const val serialVersionUID = 855275279531747178L

        @JvmField
        val CREATOR = Creator()
    }
}
