/*
 * Holds the server's reply to an event creation, mapped from JSON through its JsonField names and
 * passed between Android components as a Parcel. writeToParcel and
 * CreateEventResponseParcelCreator write and read the same fields in the same order. The nested
 * user and behaviors are written by their own writeToParcel and rebuilt by their own CREATOR, so
 * those formats must stay in step too.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CreateEventResponse(
    @JsonField(name = ["status"])
    var status: String? = null,
    @JsonField(name = ["version"])
    var version: String? = null,
    @JsonField(name = ["available_points"])
    var availablePoints: Int? = null,
    @JsonField(name = ["user"])
    var user: User? = null,
    @JsonField(name = ["replay"])
    var replay: Boolean? = null,
    @JsonField(name = ["behaviors"])
    var behaviors: Behaviors? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            this@apply.writeString(status)
            this@apply.writeString(version)
            // Nullable values are preceded by 1 when present and 0 when null.
            availablePoints?.let { this@apply.writeInt(1); this@apply.writeInt(it) } ?: this@apply.writeInt(0)
            // A present user writes 1 followed by its own fields inline, so the value for replay
            // starts only after everything that User wrote.
            user?.let { this@apply.writeInt(1); it.writeToParcel(this@apply, 0) } ?: this@apply.writeInt(0)
            // false writes 1 then 0 and is read back as false, while a lone 0 is read back as
            // null.
            replay?.let { this@apply.writeInt(1); this@apply.writeInt(if (it) 1 else 0) } ?: this@apply.writeInt(0)
            behaviors?.let { this@apply.writeInt(1); it.writeToParcel(this@apply, 0) } ?: this@apply.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateEventResponse> = CreateEventResponseParcelCreator()
    }

    class CreateEventResponseParcelCreator : Parcelable.Creator<CreateEventResponse> {
        /**
         * Named arguments are evaluated in the order listed, which is the order of the reads, so
         * this list must follow writeToParcel field for field.
         */
        override fun createFromParcel(parcel: Parcel): CreateEventResponse = CreateEventResponse(
            status = parcel.readString(),
            version = parcel.readString(),
            availablePoints = if (parcel.readInt() != 0) parcel.readInt() else null,
            user = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
            replay = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            behaviors = if (parcel.readInt() != 0) Behaviors.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<CreateEventResponse?> = arrayOfNulls(size)
    }
}
