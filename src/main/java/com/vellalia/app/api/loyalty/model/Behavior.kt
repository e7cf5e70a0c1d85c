/*
 * Holds one loyalty behavior record with seven nullable fields. The fields are read from JSON
 * under the keys named in the annotations and passed between Android components as a Parcelable.
 * writeToParcel and BehaviorCreator.createFromParcel must agree on field order and encoding. type
 * is written as a plain string. Each other field is written as a presence int (1 or 0), followed
 * by its value only when present, with booleans sent as 1 or 0. Adding or reordering a field means
 * changing both methods together.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Behavior(@JsonField(name = ["type"])
                    var type: String? = null,
                    @JsonField(name = ["points"])
                    var points: Int? = null,
                    @JsonField(name = ["achieved"])
                    var achieved: Int? = null,
                    @JsonField(name = ["can_skip"])
                    var can_skip: Boolean? = null,
                    @JsonField(name = ["skipped"])
                    var skipped: Boolean? = null,
                    @JsonField(name = ["period"])
                    var period: Int? = null,
                    @JsonField(name = ["consecutive"])
                    var consecutive: Boolean? = null) : Parcelable {

    companion object {

        //Region Parcelable
        @JvmField
        val CREATOR: Parcelable.Creator<Behavior> = BehaviorCreator()
        //endregion
    }

    //region Parcelable
    override fun describeContents(): Int {
        // Returning 0 declares that the parcel carries no special objects such as file
        // descriptors.
        return 0
    }

    class BehaviorCreator : Parcelable.Creator<Behavior> {
        override fun createFromParcel(parcelSource: Parcel): Behavior {
            // Kotlin evaluates arguments left to right, so the reads follow the constructor order,
            // which matches the write order in writeToParcel. For each field, the first readInt is
            // the presence marker, and the second read happens only when it is nonzero. For
            // example, a null points wrote just 0, so one int is consumed and reading moves on to
            // achieved.
            return Behavior(
                    parcelSource.readString(),
                    if(parcelSource.readInt() != 0) parcelSource.readInt() else null,
                    if(parcelSource.readInt() != 0) parcelSource.readInt() else null,
                    if(parcelSource.readInt() != 0) parcelSource.readInt() != 0 else null,
                    if(parcelSource.readInt() != 0) parcelSource.readInt() != 0 else null,
                    if(parcelSource.readInt() != 0) parcelSource.readInt() else null,
                    if(parcelSource.readInt() != 0) parcelSource.readInt() != 0 else null
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * expects.
         */
        override fun newArray(size: Int): Array<Behavior?> {
            return arrayOfNulls(size)
        }
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null, so type needs no separate
        // presence marker.
        dest.writeString(type)

        // A set field takes two ints (marker 1, then value), and a null field takes one (marker
        // 0).
        if (points != null) {
            dest.writeInt(1)
            dest.writeInt(points!!)
        } else {
            dest.writeInt(0)
        }

        if(achieved != null) {
            dest.writeInt(1)
            dest.writeInt(achieved!!)
        } else {
            dest.writeInt(0)
        }

        if(can_skip != null) {
            dest.writeInt(1)
            // true is written as 1 and false as 0, matching the != 0 comparison used when reading
            // it back.
            dest.writeInt(if(can_skip!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if(skipped != null) {
            dest.writeInt(1)
            dest.writeInt(if(skipped!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if(period != null) {
            dest.writeInt(1)
            dest.writeInt(period!!)
        } else {
            dest.writeInt(0)
        }

        if(consecutive != null) {
            dest.writeInt(1)
            dest.writeInt(if(consecutive!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }
    //endregion
}
