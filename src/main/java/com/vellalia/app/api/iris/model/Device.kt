/*
 * Holds a device's identity strings and production time. They are mapped to JSON by the annotated
 * keys and carried through Android Parcels in a fixed field order.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Device(
        @JsonField(name = ["bleUID"])
        var macAddress: String? = null,
        @JsonField(name = ["serialNumber"])
        var serialNumber: String? = null,
        @JsonField(name = ["PCBASerialNumber"])
        var pcbaSerialNumber: String? = null,
        @JsonField(name = ["modelNumber"])
        var modelNumber: String? = null,
        @JsonField(name = ["deviceName"])
        var deviceName: String? = null,
        @JsonField(name = ["deviceColor"])
        var deviceColor: String? = null,
        @JsonField(name = ["productionTime"])
        var productionTime: Date? = null) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = DeviceCreator()
    }

    // Serial number without its first five characters
    val serialNumberTail: String?
        get() = serialNumber?.substring(5)

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Device(macAddress=$macAddress, serialNumber=$serialNumber, pcbaSerialNumber=$pcbaSerialNumber, " +
                "modelNumber=$modelNumber, deviceName=$deviceName, deviceColor=$deviceColor, productionTime=$productionTime)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The seven values are written in declaration order, and createFromParcel reads them back
        // in that same order; reordering either side shifts every later value into the wrong
        // property. writeString accepts null, so missing strings come back as null.
        dest.writeString(macAddress)
        dest.writeString(serialNumber)
        dest.writeString(pcbaSerialNumber)
        dest.writeString(modelNumber)
        dest.writeString(deviceName)
        dest.writeString(deviceColor)
        // The Date travels as a Java-serialized object. A null date is also written and read back
        // as null before the cast to Date?.
        dest.writeSerializable(productionTime)
    }

    class DeviceCreator : Parcelable.Creator<Device> {
        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): Device {
            return Device(
                    macAddress = source.readString(),
                    serialNumber = source.readString(),
                    pcbaSerialNumber = source.readString(),
                    modelNumber = source.readString(),
                    deviceName = source.readString(),
                    deviceColor = source.readString(),
                    productionTime = source.readSerializable() as Date?)
        }
    }
}
