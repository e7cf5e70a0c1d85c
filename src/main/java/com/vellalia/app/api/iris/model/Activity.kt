/*
 * Holds one activity record: numeric ids, descriptive and channel strings, custom data, and
 * created and updated audit fields with dates. Every constructor parameter is nullable and has a
 * default, so Kotlin also emits the no-argument constructor that the JSON mapper uses before it
 * fills in properties. The same object also moves between Android components as a Parcelable, and
 * writeToParcel and CREATOR must handle the values in the same positional order.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Activity(
        @JsonField(name = ["id"])
        open var id: Long? = null,

        @JsonField(name = ["customerId"])
        open var customerId: Long? = null,

        @JsonField(name = ["externalRoutineId"])
        open var externalRoutineId: String? = null,

        @JsonField(name = ["externalActivityId"])
        open var externalActivityId: String? = null,

        @JsonField(name = ["previousEventID"])
        open var previousEventId: String? = null,

        @JsonField(name = ["activityType"])
        open var activityType: String? = null,

        @JsonField(name = ["activityCategory"])
        open var activityCategory: String? = null,

        @JsonField(name = ["activityName"])
        open var activityName: String? = null,

        @JsonField(name = ["activityDesc"])
        open var activityDescription: String? = null,

        @JsonField(name = ["activityDetail"])
        open var activityDetail: String? = null,

        @JsonField(name = ["activityDisplayDetail"])
        open var activityDisplayDetail: String? = null,

        @JsonField(name = ["activityStatus"])
        open var activityStatus: String? = null,

        @JsonField(name = ["activityChannel"])
        open var activityChannel: String? = null,

        @JsonField(name = ["activitySubChannel"])
        open var activitySubChannel: String? = null,

        @JsonField(name = ["activitySubChannelDetail"])
        open var activitySubChannelDetail: String? = null,

        @JsonField(name = ["imageUrl"])
        open var imageUrl: String? = null,

        @JsonField(name = ["videoUrl"])
        open var videoUrl: String? = null,

        @JsonField(name = ["comment"])
        open var comment: String? = null,

        @JsonField(name = ["customData"])
        open var customData: String? = null,

        @JsonField(name = ["customAttribute"])
        open var customAttribute: String? = null,

        @JsonField(name = ["isActive"])
        open var active: String? = null,

        @JsonField(name = ["sourceSystem"])
        open var sourceSystem: String? = null,

        @JsonField(name = ["createdBy"])
        open var createdBy: String? = null,

        @JsonField(name = ["createdOn"])
        open var createdOn: Date? = null,

        @JsonField(name = ["updatedBy"])
        open var updatedBy: String? = null,

        @JsonField(name = ["updatedOn"])
        open var updatedOn: Date? = null) : Parcelable {

    // Returns 0 because the parcel holds only primitives, strings and serialized dates, with no
    // file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The layout is positional with no field names, so a property that is added or reordered must
    // be changed here, in createFromParcel and in the constructor order together. A nullable Long
    // is written as a presence flag followed by the value: id = 42 writes 1 then 42, and id = null
    // writes only 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        parcel.writeString(customData)
        parcel.writeString(customAttribute)
        parcel.writeString(active)
        parcel.writeString(sourceSystem)
        parcel.writeString(createdBy)
        // Date is Serializable, so both dates go through writeSerializable, which also records a
        // null date.
        parcel.writeSerializable(createdOn)
        parcel.writeString(updatedBy)
        parcel.writeSerializable(updatedOn)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Activity> {

            // Each Long is restored from its flag, where non-zero means a long follows. Next come
            // the 21 strings in constructor order from externalRoutineId to createdBy, then
            // createdOn, updatedBy and updatedOn, which matches the order of writeToParcel.
            override fun createFromParcel(parcel: Parcel): Activity {
                val id = if (parcel.readInt() != 0) parcel.readLong() else null
                val customerId = if (parcel.readInt() != 0) parcel.readLong() else null
                return Activity(id, customerId, parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readSerializable() as Date?, parcel.readString(), parcel.readSerializable() as Date?)
            }

            // Gives the framework a null-filled array of the requested size, which it then fills
            // with unparcelled objects.
            override fun newArray(size: Int): Array<Activity?> {
                return arrayOfNulls(size)
            }
        }
    }

}
