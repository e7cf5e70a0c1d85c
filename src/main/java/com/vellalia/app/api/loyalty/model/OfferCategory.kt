/*
 * Holds one offer category, filled from JSON by its LoganSquare mapper and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must keep the same field order, because
 * the parcel stores no field names.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class OfferCategory(
    @field:JsonField(name = ["id"])
    var id: String? = null,

    @field:JsonField(name = ["name"])
    var name: String? = null,

    @field:JsonField(name = ["offer_types"])
    var offerTypes: List<String>? = null,

    @field:JsonField(name = ["sort_order"])
    var sortOrder: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeStringList(offerTypes)
            // sortOrder is written as a presence flag and then the value, so 5 is written as 1, 5
            // and null as a lone 0.
            writeInt(if (sortOrder != null) 1 else 0)
            sortOrder?.let { writeInt(it) }
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferCategory> = object : Parcelable.Creator<OfferCategory> {
            override fun createFromParcel(source: Parcel): OfferCategory {
                // Arguments are read in the order writeToParcel wrote them. The null flag is
                // checked before the value is read. createStringArrayList returns null for a list
                // that writeStringList wrote as null.
                return OfferCategory(source.readString(), source.readString(), source.createStringArrayList(), if(source.readInt() == 0) null else source.readInt())
            }

            override fun newArray(size: Int): Array<out OfferCategory?> {
                return arrayOfNulls(size)
            }

        }
    }
}
