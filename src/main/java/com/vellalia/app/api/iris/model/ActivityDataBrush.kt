/*
 * Holds one brush's activity values from the API, with every property nullable and defaulting to
 * null. LoganSquare annotations bind each property to a JSON key for the mapper. Parcelable
 * support lets an instance pass between Android components: writeToParcel flattens the fields in a
 * fixed order, and BrushCreator rebuilds them by reading in that same order.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataBrush(
        @JsonField(name = ["name"])
        var name: String? = null,
        @JsonField(name = ["type"])
        var type: String? = null,
        @JsonField(name = ["expiresIn"])
        var expiresIn: String? = null,
        @JsonField(name = ["active"])
        var active: Boolean? = null,
        @JsonField(name = ["runTime"])
        var runTime: Int? = null,
        @JsonField(name = ["lastRun"])
        var lastRun: Int? = null,
        @JsonField(name = ["cleanseMode"])
        var cleanseMode: String? = null,
        @JsonField(name = ["cleanseType"])
        var cleanseType: String? = null,
        @JsonField(name = ["usage"])
        var usage: Int? = null,
        @JsonField(name = ["activeRoutine"])
        var activeRoutine: String? = null,
        @JsonField(name = ["activeBrush"])
        var activeBrush: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The parcel layout is positional, so this write order and the read order in createFromParcel
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(expiresIn)
        // A nullable boolean or int is written as a presence flag, followed by the value only when
        // present: active = false writes 1, 0, and active = null writes a single 0. The elvis
        // branch runs only for null, because writeInt returns Unit, not null.
        active?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        runTime?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        lastRun?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(cleanseMode)
        parcel.writeString(cleanseType)
        usage?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(activeRoutine)
        parcel.writeString(activeBrush)
    }

    /**
     * Overrides the data class text, and three properties print under other labels: runTime as
     * lifespan, activeRoutine as activeRoutineId and activeBrush as activeBrushName.
     */
    override fun toString(): String {
        return "ActivityDataBrush(" +
                "name=$name," +
                " type=$type," +
                " expiresIn=$expiresIn," +
                " active=$active," +
                " lifespan=$runTime," +
                " lastRun=$lastRun," +
                " cleanseMode=$cleanseMode," +
                " cleanseType=$cleanseType," +
                " usage=$usage," +
                " activeRoutineId=$activeRoutine," +
                " activeBrushName=$activeBrush)"
    }

    class BrushCreator : Parcelable.Creator<ActivityDataBrush> {

        override fun createFromParcel(parcel: Parcel): ActivityDataBrush {
            // Kotlin evaluates named arguments in the order they are written, so this list, not
            // the parameter order, sets the read order and must mirror writeToParcel. Each
            // nullable field reads its flag first and reads a second int only when the flag is
            // non-zero.
            return ActivityDataBrush(
                    name = parcel.readString(),
                    type = parcel.readString(),
                    expiresIn = parcel.readString(),
                    active = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    runTime = if (parcel.readInt() != 0) parcel.readInt() else null,
                    lastRun = if (parcel.readInt() != 0) parcel.readInt() else null,
                    cleanseMode = parcel.readString(),
                    cleanseType = parcel.readString(),
                    usage = if (parcel.readInt() != 0) parcel.readInt() else null,
                    activeRoutine = parcel.readString(),
                    activeBrush = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActivityDataBrush?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataBrush> = BrushCreator()
    }
}
