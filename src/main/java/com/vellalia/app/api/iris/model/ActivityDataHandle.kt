/*
 * Holds seven optional device values, mapped to JSON through LoganSquare annotations and parcelled
 * with a hand-written layout. writeToParcel writes the fields in constructor order. Each nullable
 * Int, Boolean or nested object gets a presence flag, while strings go straight through
 * writeString, which accepts null. createFromParcel reads the parcel back in the same order,
 * relying on Kotlin's left-to-right argument evaluation, so any change to field order or type must
 * be made in both methods.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataHandle(
        @field:JsonField(name = ["firmwareVersion"])
        var firmwareVersion: ActivityDataHandleFirmwareVersion? = null,

        @field:JsonField(name = ["mode"])
        var mode: String? = null,

        @field:JsonField(name = ["runTime"])
        var runTime: Int? = null,

        @field:JsonField(name = ["timestamp"])
        var timestamp: String? = null,

        @field:JsonField(name = ["chargeLevel"])
        var chargeLevel: Int? = null,

        @field:JsonField(name = ["mac"])
        var mac: String? = null,

        @field:JsonField(name = ["bootLoaderEntry"])
        var bootLoaderEntry: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    // Nullable values are preceded by a flag: 1 when present, 0 when null
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // let returns Unit, which is not null, so the elvis branch writes the 0 flag only when the
        // value itself is null.
        firmwareVersion?.let {
            dest.writeInt(1)
            // The nested object's three strings go inline into this parcel, and createFromParcel
            // reads them through ActivityDataHandleFirmwareVersion.CREATOR.
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        dest.writeString(mode)

        runTime?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(timestamp)

        chargeLevel?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(mac)

        bootLoaderEntry?.let {
            dest.writeInt(1)
            // A Boolean takes two ints after its flag: true writes 1, 1 and false writes 1, 0. A
            // null takes a single 0.
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<ActivityDataHandle> {
        override fun createFromParcel(source: Parcel): ActivityDataHandle {
            // Example: runTime = 42 is written as 1, 42, and reading it sees the flag 1 and then
            // reads 42. A null runTime is written as 0, and nothing more is read for that field.
            return ActivityDataHandle(
                    if (source.readInt() != 0) ActivityDataHandleFirmwareVersion.CREATOR.createFromParcel(source) else null,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null,
                    source.readString(),
                    if (source.readInt() != 0) (if (source.readInt() != 0) true else false) else null
            )
        }

        override fun newArray(size: Int): Array<ActivityDataHandle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR:Parcelable.Creator<ActivityDataHandle> = ActivityDataHandle.ParcelCreator()
    }
}
