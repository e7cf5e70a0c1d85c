/*
 * ActivityV2 holds one activity record whose properties are all nullable, and carries it both as
 * JSON and inside an Android Parcel. Each property is tied to a JSON key by @JsonField, and
 * several keys differ from the property names: activityDesc, isActive, previousEventID and
 * surrogateID. For the Parcel form, writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order with the same encoding. Any change to one of them needs the same
 * change in the other.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityV2(
        @JsonField(name = ["id"])
        var id: Long? = null,
        @JsonField(name = ["customerId"])
        var customerId: Long? = null,
        @JsonField(name = ["externalRoutineId"])
        var externalRoutineId: String? = null,
        @JsonField(name = ["externalActivityId"])
        var externalActivityId: String? = null,
        @JsonField(name = ["previousEventID"])
        var previousEventId: String? = null,
        @JsonField(name = ["activityType"])
        var activityType: String? = null,
        @JsonField(name = ["activityCategory"])
        var activityCategory: String? = null,
        @JsonField(name = ["activityName"])
        var activityName: String? = null,
        @JsonField(name = ["activityDesc"])
        var activityDescription: String? = null,
        @JsonField(name = ["activityDetail"])
        var activityDetail: String? = null,
        @JsonField(name = ["activityDisplayDetail"])
        var activityDisplayDetail: String? = null,
        @JsonField(name = ["activityStatus"])
        var activityStatus: String? = null,
        @JsonField(name = ["activityChannel"])
        var activityChannel: String? = null,
        @JsonField(name = ["activitySubChannel"])
        var activitySubChannel: String? = null,
        @JsonField(name = ["activitySubChannelDetail"])
        var activitySubChannelDetail: String? = null,
        @JsonField(name = ["imageUrl"])
        var imageUrl: String? = null,
        @JsonField(name = ["videoUrl"])
        var videoUrl: String? = null,
        @JsonField(name = ["comment"])
        var comment: String? = null,
        @JsonField(name = ["customData"])
        var customData: ActivityData? = null,
        @JsonField(name = ["customAttribute"])
        var customAttribute: String? = null,
        @JsonField(name = ["isActive"])
        var active: String? = null,
        @JsonField(name = ["sourceSystem"])
        var sourceSystem: String? = null,
        @JsonField(name = ["createdBy"])
        var createdBy: String? = null,
        @JsonField(name = ["createdOn"])
        var createdOn: Date? = null,
        @JsonField(name = ["updatedBy"])
        var updatedBy: String? = null,
        @JsonField(name = ["updatedOn"])
        var updatedOn: Date? = null,
        @JsonField(name = ["surrogateID"])
        var surrogateId: String? = null
) : Parcelable {
    // Each Long and the nested customData are written as an int flag followed by the value.
    // Strings go through writeString and Dates through writeSerializable with no flag. The reader
    // depends on exactly this sequence.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        } else {
            parcel.writeInt(0)
        }
        if (customerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(customerId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(externalRoutineId)
        parcel.writeString(externalActivityId)
        parcel.writeString(previousEventId)
        parcel.writeString(activityType)
        parcel.writeString(activityCategory)
        parcel.writeString(activityName)
        parcel.writeString(activityDescription)
        parcel.writeString(activityDetail)
        parcel.writeString(activityDisplayDetail)
        parcel.writeString(activityStatus)
        parcel.writeString(activityChannel)
        parcel.writeString(activitySubChannel)
        parcel.writeString(activitySubChannelDetail)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(comment)
        // A null customData writes only the int 0. The reader then goes straight on to
        // customAttribute without calling ActivityData.CREATOR.
        if (customData != null) {
            parcel.writeInt(1)
            // The nested object writes its own fields inline in this same parcel, between comment
            // and customAttribute.
            customData!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customAttribute)
        parcel.writeString(active)
        parcel.writeString(sourceSystem)
        parcel.writeString(createdBy)
        // The reader casts readSerializable to Date?, so a null written here comes back as null.
        parcel.writeSerializable(createdOn)
        parcel.writeString(updatedBy)
        parcel.writeSerializable(updatedOn)
        parcel.writeString(surrogateId)
    }

    // Returning 0 means this object's parcelled form holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityV2> = object : Parcelable.Creator<ActivityV2> {
            override fun createFromParcel(parcel: Parcel): ActivityV2 {
                // Arguments are positional, in constructor order, which is also the write order.
                // For example, the first two flag-and-long pairs become id and then customerId.
                // Two swapped readString lines would not fail; they would quietly put the values
                // in the wrong fields.
                return ActivityV2(
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) ActivityData.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        parcel.readString()
                )
            }

            // Android calls this when it unparcels an array of ActivityV2. The slots start null
            // and are filled afterwards.
            override fun newArray(size: Int): Array<ActivityV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
