/*
 * Holds one accessory record as sixteen nullable, mutable properties. LoganSquare maps the
 * properties to JSON keys through their annotations, and the record can travel between Android
 * components as a Parcelable. writeToParcel and AccessoryCreator.createFromParcel must handle the
 * fields in the same order, which is also the constructor's parameter order. Equality, hashing and
 * the string form are written by hand over all sixteen properties.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Accessory(
        @JsonField(name = ["id"])
        var recordId: Long? = null,

        @JsonField(name = ["customerId"])
        var customerId: Long? = null,

        @JsonField(name = ["externalAccessoryId"])
        var externalAccessoryId: String? = null,

        @JsonField(name = ["accessoryName"])
        var accessoryName: String? = null,

        @JsonField(name = ["accessoryDesc"])
        var accessoryDesc: String? = null,

        @JsonField(name = ["comment"])
        var comment: String? = null,

        @JsonField(name = ["deviceId"])
        var deviceId: String? = null,

        @JsonField(name = ["status"])
        var status: String? = null,

        @JsonField(name = ["customData"])
        var customData: String? = null,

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
        var updatedOn: Date? = null
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = AccessoryCreator()
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ids are written as a presence flag followed by the value
        if (recordId != null) {
            parcel.writeInt(1)
            // The cast unwraps the nullable property, which cannot be smart-cast because it is a
            // var; the check above has ruled out null.
            parcel.writeLong(recordId as Long)
        } else {
            parcel.writeInt(0)
        }
        if (customerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(customerId as Long)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so the string fields need no presence flag.
        parcel.writeString(externalAccessoryId)
        parcel.writeString(accessoryName)
        parcel.writeString(accessoryDesc)
        parcel.writeString(comment)
        parcel.writeString(deviceId)
        parcel.writeString(status)
        parcel.writeString(customData)
        parcel.writeString(customAttribute)
        parcel.writeString(active)
        parcel.writeString(sourceSystem)
        parcel.writeString(createdBy)
        // The dates are stored through Java serialization, which also records null, and are read
        // back with readSerializable.
        parcel.writeSerializable(createdOn)
        parcel.writeString(updatedBy)
        parcel.writeSerializable(updatedOn)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Accessory) return false
        // Every property counts, so two records with the same recordId but any other difference
        // are unequal.
        return (recordId == other.recordId
                && customerId == other.customerId
                && externalAccessoryId == other.externalAccessoryId
                && accessoryName == other.accessoryName
                && accessoryDesc == other.accessoryDesc
                && comment == other.comment
                && deviceId == other.deviceId
                && status == other.status
                && customData == other.customData
                && customAttribute == other.customAttribute
                && active == other.active
                && sourceSystem == other.sourceSystem
                && createdBy == other.createdBy
                && createdOn == other.createdOn
                && updatedBy == other.updatedBy
                && updatedOn == other.updatedOn)
    }

    override fun toString(): String {
        // The labels "id" and "accessoryDescription" differ from the property names recordId and
        // accessoryDesc.
        return ("Accessory("
                + "id=" + recordId
                + ", customerId=" + customerId
                + ", externalAccessoryId=" + externalAccessoryId
                + ", accessoryName=" + accessoryName
                + ", accessoryDescription=" + accessoryDesc
                + ", comment=" + comment
                + ", deviceId=" + deviceId
                + ", status=" + status
                + ", customData=" + customData
                + ", customAttribute=" + customAttribute
                + ", active=" + active
                + ", sourceSystem=" + sourceSystem
                + ", createdBy=" + createdBy
                + ", createdOn=" + createdOn
                + ", updatedBy=" + updatedBy
                + ", updatedOn=" + updatedOn
                + ")")
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next property's hash, with null counting as 0,
        // in the same order as equals. Int overflow simply wraps. With every property null the
        // result is 0; with only updatedOn set, it is that Date's own hash.
        var hash = 0
        hash = 31 * hash + (recordId?.hashCode() ?: 0)
        hash = 31 * hash + (customerId?.hashCode() ?: 0)
        hash = 31 * hash + (externalAccessoryId?.hashCode() ?: 0)
        hash = 31 * hash + (accessoryName?.hashCode() ?: 0)
        hash = 31 * hash + (accessoryDesc?.hashCode() ?: 0)
        hash = 31 * hash + (comment?.hashCode() ?: 0)
        hash = 31 * hash + (deviceId?.hashCode() ?: 0)
        hash = 31 * hash + (status?.hashCode() ?: 0)
        hash = 31 * hash + (customData?.hashCode() ?: 0)
        hash = 31 * hash + (customAttribute?.hashCode() ?: 0)
        hash = 31 * hash + (active?.hashCode() ?: 0)
        hash = 31 * hash + (sourceSystem?.hashCode() ?: 0)
        hash = 31 * hash + (createdBy?.hashCode() ?: 0)
        hash = 31 * hash + (createdOn?.hashCode() ?: 0)
        hash = 31 * hash + (updatedBy?.hashCode() ?: 0)
        hash = 31 * hash + (updatedOn?.hashCode() ?: 0)
        return hash
    }

    @Suppress("UNUSED")
    class AccessoryCreator : Parcelable.Creator<Accessory> {
        override fun newArray(size: Int): Array<out Accessory?> {
            // Gives an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): Accessory {
            // Kotlin evaluates the arguments left to right, so the reads follow writeToParcel's
            // order. Each id first reads its flag, and reads a long only when the flag is not 0.
            // Swapping any two reads would put values into the wrong properties.
            return Accessory(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readSerializable() as Date?,
                    parcel.readString(), parcel.readSerializable() as Date?)
        }
    }
}
