/*
 * Holds one loyalty constraint record that LoganSquare maps from JSON by the names in its
 * JsonField annotations, and that Android can pass between components as a Parcel. A Parcel
 * carries no field names, so writeToParcel and ConstraintsParcelCreator must agree on the exact
 * order and encoding of every field.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Constraints(
    @JsonField(name = ["discriminator"])
    var discriminator: Int? = null,
    @JsonField(name = ["time_duration"])
    var timeDuration: String? = null,
    @JsonField(name = ["unit_of_time"])
    var unitOfTime: String? = null,
    @JsonField(name = ["comparison"])
    var comparison: String? = null,
    @JsonField(name = ["id"])
    var id: String? = null,
    @JsonField(name = ["rule_id"])
    var ruleId: String? = null,
    @JsonField(name = ["is_new"])
    var isNew: Boolean? = null,
    @JsonField(name = ["rank"])
    var rank: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Constraints(discriminator=$discriminator, time_duration=$timeDuration, unit_of_time=$unitOfTime, comparison=$comparison, id=$id, ruleId=$ruleId, new=$isNew, rank=$rank)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Nullable values are preceded by 1 when present and 0 when null.
            discriminator?.let { this@apply.writeInt(1); this@apply.writeInt(it) } ?: this@apply.writeInt(0)
            this@apply.writeString(timeDuration)
            this@apply.writeString(unitOfTime)
            this@apply.writeString(comparison)
            this@apply.writeString(id)
            this@apply.writeString(ruleId)
            // A Boolean is stored as a flag int followed by 1 or 0, so false writes 1, 0 and is
            // read back as false rather than null.
            isNew?.let { this@apply.writeInt(1); this@apply.writeInt(if (it) 1 else 0) } ?: this@apply.writeInt(0)
            rank?.let { this@apply.writeInt(1); this@apply.writeInt(it) } ?: this@apply.writeInt(0)
        }
    }

    companion object {
        /**
         * Android finds the creator through a static field named CREATOR, and JvmField exposes it
         * directly instead of through a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Constraints> = ConstraintsParcelCreator()
    }

    class ConstraintsParcelCreator : Parcelable.Creator<Constraints> {
        /**
         * Kotlin evaluates named arguments in the order written here, and that order is the read
         * order. It must match writeToParcel, because swapping two lines would shift every later
         * read.
         */
        override fun createFromParcel(parcel: Parcel): Constraints = Constraints(
            discriminator = if (parcel.readInt() != 0) parcel.readInt() else null,
            timeDuration = parcel.readString(),
            unitOfTime = parcel.readString(),
            comparison = parcel.readString(),
            id = parcel.readString(),
            ruleId = parcel.readString(),
            isNew = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            rank = if (parcel.readInt() != 0) parcel.readInt() else null
        )

        override fun newArray(size: Int): Array<Constraints?> = arrayOfNulls(size)
    }
}
