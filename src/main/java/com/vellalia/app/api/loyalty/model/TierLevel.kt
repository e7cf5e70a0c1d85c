/*
 * Holds one tier membership record (ids, join date, current and next tier, progress lists) that
 * LoganSquare fills from JSON using only the annotated fields, and lets it travel between Android
 * components as a Parcel. writeToParcel writes the four strings, then the date, then each nested
 * value behind a 1/0 presence flag. TierLevelCreator reads the same values back in the same order,
 * handing nested blocks to TierOverview.CREATOR and TierProgress.CREATOR. The stream carries no
 * field names, so any change to the write order must be matched in the reader and in the nested
 * types' own parcel code.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class TierLevel(
        @JsonField(name = arrayOf("id")) var id: String? = null,
        @JsonField(name = arrayOf("tier_system_id")) var tierSystemId: String? = null,
        @JsonField(name = arrayOf("tier_level_id")) var tierLevelId: String? = null,
        @JsonField(name = arrayOf("user_id")) var userId: String? = null,
        @JsonField(name = arrayOf("join_date")) var joinDate: Date? = null,
        @JsonField(name = arrayOf("tier_overview")) var tierOverview: TierOverview? = null,
        @JsonField(name = arrayOf("next_tier_overview")) var nextTierOverview: TierOverview? = null,
        @JsonField(name = arrayOf("tier_progress")) var tierProgress: List<TierProgress>? = null
) : Parcelable {
    /**
     * Returning 0 flags no special contents, such as file descriptors, in the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tierSystemId)
        parcel.writeString(tierLevelId)
        parcel.writeString(userId)
        // writeSerializable accepts a null Date, and readSerializable returns null for it, so the
        // date needs no separate flag.
        parcel.writeSerializable(joinDate)
        // The flag tells the reader whether a nested TierOverview block follows; without it a null
        // overview could not be told apart from the next field's data.
        if (tierOverview != null) {
            parcel.writeInt(1)
            tierOverview?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (nextTierOverview != null) {
            parcel.writeInt(1)
            nextTierOverview?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (tierProgress != null) {
            parcel.writeInt(1)
            // The count follows the flag so the reader knows how many items to read. For example,
            // two items write 1, 2 and then two TierProgress blocks. An empty list writes 1, 0 and
            // is read back as an empty list, not null.
            parcel.writeInt(tierProgress?.size!!)
            for (tp in tierProgress!!) {
                tp.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class TierLevelCreator : Parcelable.Creator<TierLevel> {
        override fun createFromParcel(source: Parcel): TierLevel {
            val id = source.readString()
            val tierSystemId = source.readString()
            val tierLevelId = source.readString()
            val userId = source.readString()
            // The cast to Date? keeps a date that was written as null as null.
            val joinDate = source.readSerializable() as Date?
            var tierOverview: TierOverview? = null
            if (source.readInt() != 0) {
                tierOverview = TierOverview.CREATOR.createFromParcel(source)
            }
            var nextTierOverview: TierOverview? = null
            if (source.readInt() != 0) {
                nextTierOverview = TierOverview.CREATOR.createFromParcel(source)
            }
            var tierProgress: List<TierProgress>? = null
            // A zero flag leaves tierProgress null, matching a null list on the write side.
            if (source.readInt() != 0) {
                val size = source.readInt()
                tierProgress = ArrayList(size)
                var i = size
                // Counts down from size, so a size of 0 reads nothing and leaves an empty list.
                while (i != 0) {
                    tierProgress.add(TierProgress.CREATOR.createFromParcel(source))
                    i--
                }
            }
            return TierLevel(id, tierSystemId, tierLevelId, userId, joinDate, tierOverview, nextTierOverview, tierProgress)
        }

        override fun newArray(size: Int): Array<TierLevel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TierLevel> = TierLevelCreator()
    }
}
