/*
 * Holds one offers response: the user's offers, groups and categories, plus record and point
 * counts. It is filled from JSON by its mapper and sent between Android components as a
 * Parcelable. writeToParcel and CREATOR share a fixed layout with no field names, so every change
 * on one side must be mirrored at the same position on the other. The three lists are written by
 * calling each element's own writeToParcel and read back through each element type's CREATOR.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class OffersPayload(
    @field:JsonField(name = ["user_id"])
    var userId: String? = null,

    @field:JsonField(name = ["user_offers"])
    var userOffers: List<Offer>? = null,

    @field:JsonField(name = ["total_records"])
    var totalRecords: Int? = null,

    @field:JsonField(name = ["offer_groups"])
    var offerGroups: List<OfferGroup>? = null,

    @field:JsonField(name = ["offer_categories"])
    var offerCategories: List<OfferCategory>? = null,

    @field:JsonField(name = ["total_points"])
    var totalPoints: Int? = null,

    @field:JsonField(name = ["available_points"])
    var availablePoints: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(userId)
            // Each nullable value is preceded by 1 when present and 0 when null
            val offers = userOffers
            // A list is written as a flag, a size and then each element. Two offers give 1, 2,
            // offer, offer. An empty list gives 1, 0 and comes back as an empty list, not null.
            if (offers != null) {
                writeInt(1)
                writeInt(offers.size)
                for (offer in offers) {
                    // Elements go straight into this parcel with no separators. Reading therefore
                    // depends on each element's CREATOR consuming exactly what its writeToParcel
                    // produced.
                    offer.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            writeInt(if (totalRecords != null) 1 else 0)
            totalRecords?.let { writeInt(it) }
            val groups = offerGroups
            if (groups != null) {
                writeInt(1)
                writeInt(groups.size)
                for (group in groups) {
                    group.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            val categories = offerCategories
            if (categories != null) {
                writeInt(1)
                writeInt(categories.size)
                for (category in categories) {
                    category.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            writeInt(if (totalPoints != null) 1 else 0)
            totalPoints?.let { writeInt(it) }
            writeInt(if (availablePoints != null) 1 else 0)
            availablePoints?.let { writeInt(it) }
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OffersPayload> = object : Parcelable.Creator<OffersPayload> {
            override fun createFromParcel(source: Parcel): OffersPayload {
                // Reads follow the write order field by field. A single mismatch shifts every
                // later read, so fields get the wrong strings or ints.
                val userId = source.readString()
                val offers: ArrayList<Offer>?
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    // The count written before the elements sizes the list, and repeat then reads
                    // exactly that many elements.
                    offers = ArrayList(count)
                    repeat(count) {
                        offers.add(Offer.CREATOR.createFromParcel(source))
                    }
                } else {
                    offers = null
                }
                // This uses the same flag scheme as writeToParcel: a 0 means null, and otherwise
                // the next int is the value.
                val totalRecords = if(source.readInt() == 0) null else source.readInt()
                val groups: ArrayList<OfferGroup>?
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    groups = ArrayList(count)
                    repeat(count) {
                        groups.add(OfferGroup.CREATOR.createFromParcel(source))
                    }
                } else {
                    groups = null
                }
                val categories: ArrayList<OfferCategory>?
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    categories = ArrayList(count)
                    repeat(count) {
                        categories.add(OfferCategory.CREATOR.createFromParcel(source))
                    }
                } else {
                    categories = null
                }
                val totalPoints = if(source.readInt() == 0) null else source.readInt()
                val availablePoints = if(source.readInt() == 0) null else source.readInt()
                return OffersPayload(
                    userId,
                    offers,
                    totalRecords,
                    groups,
                    categories,
                    totalPoints,
                    availablePoints
                )
            }

            // Parcel calls this to allocate typed arrays, and every slot starts out null.
            override fun newArray(size: Int): Array<OffersPayload?> {
                return arrayOfNulls(size)
            }

        }
    }
}
