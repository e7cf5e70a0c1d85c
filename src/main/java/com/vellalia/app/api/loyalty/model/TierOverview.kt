/*
 * Describes one tier within a tier system (ids, retailer, name, rank and status), is filled from
 * JSON, and can be written to and read from a Parcel. Nullable Ints have no null form in writeInt,
 * so each one is written as a 1/0 flag followed by the value only when it is present. TierLevel
 * embeds this type by calling writeToParcel and CREATOR directly, so its byte layout is part of
 * TierLevel's layout.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class TierOverview(
        @JsonField(name = arrayOf("id")) var id: String? = null,
        @JsonField(name = arrayOf("tier_system_id")) var tierSystemId: String? = null,
        @JsonField(name = arrayOf("retailer_id")) var retailerId: String? = null,
        @JsonField(name = arrayOf("name")) var name: String? = null,
        @JsonField(name = arrayOf("rank")) var rank: Int? = null,
        @JsonField(name = arrayOf("status")) var status: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tierSystemId)
        parcel.writeString(retailerId)
        parcel.writeString(name)
        // For example, rank 3 writes 1 and then 3, while a null rank writes only 0. The reader
        // therefore consumes either one int or two.
        if (rank != null) {
            parcel.writeInt(1)
            parcel.writeInt(rank!!)
        } else {
            parcel.writeInt(0)
        }

        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class TierOverviewCreator : Parcelable.Creator<TierOverview> {
        /**
         * Reads in exactly the order the values were written: four strings, then the flag and
         * value pairs for rank and status.
         */
        override fun createFromParcel(source: Parcel): TierOverview {
            val id = source.readString()
            val tierSystemId = source.readString()
            val retailerId = source.readString()
            val name = source.readString()
            var rank: Int? = null
            if (source.readInt() != 0) {
                rank = source.readInt()
            }
            var status: Int? = null
            // A zero flag means no value int follows, so status stays null.
            if (source.readInt() != 0) {
                status = source.readInt()
            }
            return TierOverview(id, tierSystemId, retailerId, name, rank, status)
        }

        override fun newArray(size: Int): Array<TierOverview?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TierOverview> = TierOverviewCreator()
    }
}
