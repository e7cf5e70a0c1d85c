/*
 * Carries one offer group, with optional id, name and sort order, from the JSON mapper and through
 * Parcels.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class OfferGroup(
    @field:JsonField(name = ["id"])
    var id: String? = null,

    @field:JsonField(name = ["name"])
    var name: String? = null,

    @field:JsonField(name = ["sort_order"])
    var sortOrder: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            // A presence flag comes before sortOrder: 1 and then the value when it is set, and 0
            // alone when it is null. createFromParcel reads a second int only after a non-zero
            // flag.
            writeInt(if (sortOrder != null) 1 else 0)
            sortOrder?.let { writeInt(it) }
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferGroup> = object : Parcelable.Creator<OfferGroup> {
            override fun createFromParcel(source: Parcel): OfferGroup {
                // The constructor arguments are read in the same order that writeToParcel wrote
                // them. Any change to one side must be made to the other.
                return OfferGroup(source.readString(), source.readString(), if(source.readInt() == 0) null else source.readInt() )
            }

            override fun newArray(size: Int): Array<out OfferGroup?> {
                return arrayOfNulls(size)
            }

        }
    }
}
