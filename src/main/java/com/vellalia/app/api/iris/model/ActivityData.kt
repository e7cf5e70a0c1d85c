/*
 * Holds one activity event, made of two event IDs, a user response and optional nested sections.
 * It is filled from JSON by LoganSquare and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order. Each
 * nested section is preceded by an int flag, 1 when present and 0 when null. As a data class, its
 * equals, hashCode and copy cover all eleven constructor properties.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityData(
        @JsonField(name = ["eventID"])
        var eventId: String? = null,
        @JsonField(name = ["previousEventID"])
        var previousEventId: String? = null,
        @JsonField(name = ["userResponse"])
        var userResponse: String? = null,
        @JsonField(name = ["app"])
        var app: ActivityDataApp? = null,
        @JsonField(name = ["device"])
        var device: ActivityDataDevice? = null,
        @JsonField(name = ["handle"])
        var handle: ActivityDataHandle? = null,
        @JsonField(name = ["quiz"])
        var quiz: List<ActivityDataQuiz>? = null,
        @JsonField(name = ["brush"])
        var brush: ActivityDataBrush? = null,
        @JsonField(name = ["routine"])
        var routine: ActivityDataRoutine? = null,
        @JsonField(name = ["loyalty"])
        var loyalty: ActivityDataLoyalty? = null,
        @JsonField(name = ["recommendation"])
        var recommendation: ActivityDataRecommendation? = null
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is three strings, then for app, device, handle, quiz, brush, routine, loyalty and
     * recommendation in turn, an int flag followed by that section's data. A new field must go in
     * at the same position here and in the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.eventId)
        dest.writeString(this.previousEventId)
        dest.writeString(this.userResponse)
        if (app != null) {
            dest.writeInt(1)
            app!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (device != null) {
            dest.writeInt(1)
            device!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (handle != null) {
            dest.writeInt(1)
            handle!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // quiz is written as a flag, a count, and then each element in order. For example, two
        // quizzes give 1, 2, quiz0, quiz1. An empty list gives 1, 0 and reads back as an empty
        // list, not null.
        if (quiz != null) {
            dest.writeInt(1)
            dest.writeInt(quiz!!.size)
            // Elements are written with their own writeToParcel and no per-element flag, so the
            // reader must create exactly the counted number of elements.
            for (`object` in quiz!!) {
                `object`.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (brush != null) {
            dest.writeInt(1)
            brush!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (routine != null) {
            dest.writeInt(1)
            routine!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (loyalty != null) {
            dest.writeInt(1)
            loyalty!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (recommendation != null) {
            dest.writeInt(1)
            recommendation!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Reads back the layout written by writeToParcel in the same order. A mismatch shifts every
     * later read. The call to this() sets every property to null before any is assigned.
     */
    protected constructor(`in`: Parcel) : this() {
        this.eventId = `in`.readString()
        this.previousEventId = `in`.readString()
        this.userResponse = `in`.readString()
        // Any non-zero flag means the section is present.
        if (`in`.readInt() != 0) {
            this.app = ActivityDataApp.CREATOR.createFromParcel(`in`)
        } else {
            this.app = null
        }
        if (`in`.readInt() != 0) {
            this.device = ActivityDataDevice.CREATOR.createFromParcel(`in`)
        } else {
            this.device = null
        }
        if (`in`.readInt() != 0) {
            this.handle = ActivityDataHandle.CREATOR.createFromParcel(`in`)
        } else {
            this.handle = null
        }
        if (`in`.readInt() != 0) {
            val quizSize = `in`.readInt()

            // The list is pre-sized to the stored count. The cast is needed because quiz is
            // declared as a read-only List.
            this.quiz = ArrayList<ActivityDataQuiz>(quizSize)
            for (i in 0 until quizSize) {
                (this.quiz as ArrayList<ActivityDataQuiz>).add(ActivityDataQuiz.CREATOR.createFromParcel(`in`))
            }
        } else {
            this.quiz = null
        }
        if (`in`.readInt() != 0) {
            this.brush = ActivityDataBrush.CREATOR.createFromParcel(`in`)
        } else {
            this.brush = null
        }
        if (`in`.readInt() != 0) {
            this.routine = ActivityDataRoutine.CREATOR.createFromParcel(`in`)
        } else {
            this.routine = null
        }
        if (`in`.readInt() != 0) {
            this.loyalty = ActivityDataLoyalty.CREATOR.createFromParcel(`in`)
        } else {
            this.loyalty = null
        }
        if (`in`.readInt() != 0) {
            this.recommendation = ActivityDataRecommendation.CREATOR.createFromParcel(`in`)
        } else {
            this.recommendation = null
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityData> = object : Parcelable.Creator<ActivityData> {
            override fun createFromParcel(source: Parcel): ActivityData {
                return ActivityData(source)
            }

            // The array starts with null slots, for the caller to fill.
            override fun newArray(size: Int): Array<ActivityData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
