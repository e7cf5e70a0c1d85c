/*
 * Holds the device details sent with activity data: identifiers, hardware and OS strings, mode,
 * charge level and timestamp. All properties are nullable. JSON binding comes from the
 * annotations, and the Parcelable methods copy the fields through a Parcel in one fixed sequence
 * that DeviceCreator reads back in the same sequence.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataDevice(
        @JsonField(name = ["UUID"])
        var uuid: String? = null,
        @JsonField(name = ["pairingID"])
        var pairingId: String? = null,
        @JsonField(name = ["mac"])
        var mac: String? = null,
        @JsonField(name = ["manufacturer"])
        var manufacturer: String? = null,
        @JsonField(name = ["model"])
        var model: String? = null,
        @JsonField(name = ["os"])
        var os: String? = null,
        @JsonField(name = ["osVersion"])
        var osVersion: String? = null,
        @JsonField(name = ["mode"])
        var mode: String? = null,
        @JsonField(name = ["chargeLevel"])
        var chargeLevel: Int? = null,
        @JsonField(name = ["timestamp"])
        var timestamp: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * writeString accepts null and readString returns it, so the string fields need no presence
     * flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(pairingId)
        parcel.writeString(mac)
        parcel.writeString(manufacturer)
        parcel.writeString(model)
        parcel.writeString(os)
        parcel.writeString(osVersion)
        parcel.writeString(mode)
        // Only chargeLevel needs a flag: 80 writes 1 and then 80, and null writes just 0, so the
        // next read is timestamp.
        chargeLevel?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(timestamp)
    }

    override fun toString(): String {
        return "ActivityDataDevice(" +
                "uuid=$uuid," +
                " pairingId=$pairingId," +
                " mac=$mac," +
                " manufacturer=$manufacturer," +
                " model=$model," +
                " os=$os," +
                " osVersion=$osVersion," +
                " mode=$mode," +
                " chargeLevel=$chargeLevel," +
                " timestamp=$timestamp)"
    }

    class DeviceCreator : Parcelable.Creator<ActivityDataDevice> {

        override fun createFromParcel(parcel: Parcel): ActivityDataDevice {
            // Named arguments run in the order they are written, which must stay identical to the
            // writeToParcel sequence, or every later field will be read from the wrong position.
            return ActivityDataDevice(
                    uuid = parcel.readString(),
                    pairingId = parcel.readString(),
                    mac = parcel.readString(),
                    manufacturer = parcel.readString(),
                    model = parcel.readString(),
                    os = parcel.readString(),
                    osVersion = parcel.readString(),
                    mode = parcel.readString(),
                    chargeLevel = if (parcel.readInt() != 0) parcel.readInt() else null,
                    timestamp = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ActivityDataDevice?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * The static CREATOR field is what the Android runtime reads when it recreates an instance
         * from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataDevice> = DeviceCreator()
    }
}
