/*
 * Holds one routine record with twenty-one nullable properties, two Int, seventeen String and two
 * Date, that move between JSON and Android Parcels. The JSON side is declared with @JsonField
 * names for LoganSquare, while the Parcel side is written out by hand: writeToParcel writes the
 * properties in one fixed order, and RoutineCreator reads them back in that same order as
 * constructor arguments. equals, hashCode and toString each cover all twenty-one properties.
 * parseCustomAttribute reads the customAttribute string as JSON of its own.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import timber.log.Timber
import java.io.IOException
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
@Suppress("unused")
class Routine(
    @JsonField(name = ["routineId"])
    var routineId: Int? = null,

    @JsonField(name = ["customerId"])
    var customerId: Int? = null,

    @JsonField(name = ["externalRoutineId"])
    var externalRoutineId: String? = null,

    @JsonField(name = ["custDeviceRegistrationId"])
    var custDeviceRegistrationId: String? = null,

    @JsonField(name = ["custDeviceAccessoryId"])
    var custDeviceAccessoryId: String? = null,

    @JsonField(name = ["routineName"])
    var routineName: String? = null,

    @JsonField(name = ["routineDesc"])
    var routineDesc: String? = null,

    @JsonField(name = ["videoUrl"])
    var videoUrl: String? = null,

    @JsonField(name = ["interval"])
    var interval: String? = null,

    @JsonField(name = ["intensity"])
    var intensity: String? = null,

    @JsonField(name = ["duration"])
    var duration: String? = null,

    @JsonField(name = ["deviceMode"])
    var deviceMode: String? = null,

    @JsonField(name = ["status"])
    var status: String? = null,

    @JsonField(name = ["customDuration"])
    var customDuration: String? = null,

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

    @JsonField(name = ["updatedOn"])
    var updatedOn: Date? = null
) : Parcelable {
    // Returning 0 declares that the Parcel holds no special objects such as file descriptors; it
    // carries only ints, strings and serialized dates.
    override fun describeContents(): Int {
        return 0
    }

    // Parses the customAttribute JSON; falls back to an inactive attribute when missing or unreadable.
    fun parseCustomAttribute(): CustomAttribute {
        // Treats customAttribute as a JSON document of its own and parses it into CustomAttribute.
        // A null string, a null result from parsing or an IOException all give a new
        // CustomAttribute(false). The exception is logged at debug level, and only IOException is
        // caught, so any other exception reaches the caller.
        try {
            return if (customAttribute != null) {
                LoganSquare.parse(customAttribute, CustomAttribute::class.java) ?: CustomAttribute(false)
            } else {
                CustomAttribute(false)
            }
        } catch (e: IOException) {
            Timber.d(e)
        }

        return CustomAttribute(false)
    }

    // Compares all twenty-one properties with Kotlin's ==, which treats two nulls as equal and
    // compares Dates by their time value. Two Routines that differ only in one property, such as
    // status, are therefore not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Routine) return false

        return routineId == other.routineId &&
                customerId == other.customerId &&
                externalRoutineId == other.externalRoutineId &&
                custDeviceRegistrationId == other.custDeviceRegistrationId &&
                custDeviceAccessoryId == other.custDeviceAccessoryId &&
                routineName == other.routineName &&
                routineDesc == other.routineDesc &&
                videoUrl == other.videoUrl &&
                interval == other.interval &&
                intensity == other.intensity &&
                duration == other.duration &&
                deviceMode == other.deviceMode &&
                status == other.status &&
                customDuration == other.customDuration &&
                customData == other.customData &&
                customAttribute == other.customAttribute &&
                active == other.active &&
                sourceSystem == other.sourceSystem &&
                createdBy == other.createdBy &&
                createdOn == other.createdOn &&
                updatedOn == other.updatedOn
    }

    // Folds the same twenty-one properties as equals, in declaration order, so objects that are
    // equal always get equal hashes. Each step multiplies the running value by 31 and adds the
    // property's hash, with null counting as 0. Example: a Routine with only routineId = 1 gives 1
    // after the first step and is then multiplied by 31 twenty more times, wrapping around on Int
    // overflow. A Routine with every property null hashes to 0.
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (routineId?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (externalRoutineId?.hashCode() ?: 0)
        result = 31 * result + (custDeviceRegistrationId?.hashCode() ?: 0)
        result = 31 * result + (custDeviceAccessoryId?.hashCode() ?: 0)
        result = 31 * result + (routineName?.hashCode() ?: 0)
        result = 31 * result + (routineDesc?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (interval?.hashCode() ?: 0)
        result = 31 * result + (intensity?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (deviceMode?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (customDuration?.hashCode() ?: 0)
        result = 31 * result + (customData?.hashCode() ?: 0)
        result = 31 * result + (customAttribute?.hashCode() ?: 0)
        result = 31 * result + (active?.hashCode() ?: 0)
        result = 31 * result + (sourceSystem?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (createdOn?.hashCode() ?: 0)
        result = 31 * result + (updatedOn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Routine(" +
                "routineId=$routineId, " +
                "customerId=$customerId, " +
                "externalRoutineId=$externalRoutineId, " +
                "custDeviceRegistrationId=$custDeviceRegistrationId, " +
                "custDeviceAccessoryId=$custDeviceAccessoryId, " +
                "routineName=$routineName, " +
                "routineDesc=$routineDesc, " +
                "videoUrl=$videoUrl, " +
                "interval=$interval, " +
                "intensity=$intensity, " +
                "duration=$duration, " +
                "deviceMode=$deviceMode, " +
                "status=$status, " +
                "customDuration=$customDuration, " +
                "customData=$customData, " +
                "customAttribute=$customAttribute, " +
                "active=$active, " +
                "sourceSystem=$sourceSystem, " +
                "createdBy=$createdBy, " +
                "createdOn=$createdOn, " +
                "updatedOn=$updatedOn)"
    }

    // Order here is the whole contract: createFromParcel reads values back by position, so adding,
    // removing or reordering a write without the matching read shifts every later value. Each Int?
    // is written as a presence flag followed by its value only when present. Example: routineId =
    // 7 writes the ints 1 then 7, while a null routineId writes the single int 0.
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (routineId != null) {
            parcel.writeInt(1)
            parcel.writeInt(routineId!!)
        } else {
            parcel.writeInt(0)
        }

        if (customerId != null) {
            parcel.writeInt(1)
            parcel.writeInt(customerId!!)
        } else {
            parcel.writeInt(0)
        }

        // writeString accepts null, so the string properties need no flag; readString returns that
        // null again.
        parcel.writeString(externalRoutineId)

        parcel.writeString(custDeviceRegistrationId)

        parcel.writeString(custDeviceAccessoryId)

        parcel.writeString(routineName)

        parcel.writeString(routineDesc)

        parcel.writeString(videoUrl)

        parcel.writeString(interval)

        parcel.writeString(intensity)

        parcel.writeString(duration)

        parcel.writeString(deviceMode)

        parcel.writeString(status)

        parcel.writeString(customDuration)

        parcel.writeString(customData)

        parcel.writeString(customAttribute)

        parcel.writeString(active)

        parcel.writeString(sourceSystem)

        parcel.writeString(createdBy)

        // Dates are written as Serializable objects, which carries null through, and are cast back
        // to Date? on reading.
        parcel.writeSerializable(createdOn)

        parcel.writeSerializable(updatedOn)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Routine> = RoutineCreator()
    }

    class RoutineCreator : Parcelable.Creator<Routine> {

        /**
         * Rebuilds the Routine by passing values to the constructor by position, in exactly the
         * order writeToParcel wrote them. For the two Int? values, a flag of 0 gives null without
         * reading further, and any other flag reads the next int as the value. The result is never
         * null, despite the nullable return type.
         */
        override fun createFromParcel(parcel: Parcel): Routine? {
            return Routine(
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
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
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?
            )
        }

        /**
         * Gives an array of the requested size with every slot null, for the Parcel framework to
         * fill.
         */
        override fun newArray(size: Int): Array<Routine?> {
            return arrayOfNulls(size)
        }
    }
}
