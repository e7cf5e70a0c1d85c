/*
 * Holds one registered device as returned by the JSON API and moves it between Android components
 * as a Parcelable. LoganSquare reads and writes only the @JsonField properties, under the names
 * given in each annotation. writeToParcel and RegisteredDeviceCreator.createFromParcel share a
 * fixed field order. Each nullable Int and the nested PurchasePlace is preceded by a 1/0 presence
 * flag, strings go through writeString, and the three dates are written as Serializable objects.
 * Any change to one side must be mirrored in the other.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class RegisteredDevice(
        @JsonField(name = ["deviceId"]) var deviceId: Int? = null,
        @JsonField(name = ["customerId"]) var customerId: Int? = null,
        @JsonField(name = ["deviceName"]) var deviceName: String? = null,
        @JsonField(name = ["serialNumber"]) var serialNumber: String? = null,
        @JsonField(name = ["modelNumber"]) var modelNumber: String? = null,
        @JsonField(name = ["purchaseMonth"]) var purchaseMonth: Int? = null,
        @JsonField(name = ["purchaseYear"]) var purchaseYear: Int? = null,
        @JsonField(name = ["purchasePlace"]) var purchasePlace: PurchasePlace? = null,
        @JsonField(name = ["deviceColor"]) var deviceColor: String? = null,
        @JsonField(name = ["registrationDate"]) var registrationDate: Date? = null,
        @JsonField(name = ["firmwareVersion"]) var firmwareVersion: String? = null,
        @JsonField(name = ["bleUID"]) var macAddress: String? = null,
        @JsonField(name = ["status"]) var status: String? = null,
        @JsonField(name = ["isActive"]) var active: String? = null,
        @JsonField(name = ["sourceSystem"]) var sourceSystem: String? = null,
        @JsonField(name = ["createdBy"]) var createdBy: String? = null,
        @JsonField(name = ["createdOn"]) var createdOn: Date? = null,
        @JsonField(name = ["updatedBy"]) var updatedBy: String? = null,
        @JsonField(name = ["updatedOn"]) var updatedOn: Date? = null
) : Parcelable {

    // Second accessor for serialNumber, used by the JSON mapper
    fun getSerialNumberAlt(): String? = serialNumber

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A flag precedes each Int? because a Parcel has no null int. For example, deviceId =
            // 5 writes 1 then 5, while null writes only 0.
            if (deviceId != null) {
                writeInt(1)
                writeInt(deviceId!!)
            } else {
                writeInt(0)
            }
            if (customerId != null) {
                writeInt(1)
                writeInt(customerId!!)
            } else {
                writeInt(0)
            }
            writeString(deviceName)
            writeString(serialNumber)
            writeString(modelNumber)
            if (purchaseMonth != null) {
                writeInt(1)
                writeInt(purchaseMonth!!)
            } else {
                writeInt(0)
            }
            if (purchaseYear != null) {
                writeInt(1)
                writeInt(purchaseYear!!)
            } else {
                writeInt(0)
            }
            if (purchasePlace != null) {
                writeInt(1)
                // PurchasePlace writes its own fields straight into this parcel after the flag.
                // Its layout therefore sits inline here and must match what PurchasePlace.CREATOR
                // reads back.
                purchasePlace?.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeString(deviceColor)
            // Each Date goes through Java serialization. A null date is written in a form that
            // readSerializable returns as null.
            writeSerializable(registrationDate)
            writeString(firmwareVersion)
            writeString(macAddress)
            writeString(status)
            writeString(active)
            writeString(sourceSystem)
            writeString(createdBy)
            writeSerializable(createdOn)
            writeString(updatedBy)
            writeSerializable(updatedOn)
        }
    }

    class RegisteredDeviceCreator : Parcelable.Creator<RegisteredDevice> {

        /**
         * Named arguments are evaluated in the order written, which is the order in which the
         * reads consume the parcel. Reordering them would shift every later value.
         */
        override fun createFromParcel(source: Parcel): RegisteredDevice {
            return with(source) {
                RegisteredDevice(
                        deviceId = if (readInt() != 0) {
                            readInt()
                        } else {
                            null
                        },
                        customerId = if (readInt() != 0) {
                            readInt()
                        } else {
                            null
                        },
                        deviceName = readString(),
                        serialNumber = readString(),
                        modelNumber = readString(),
                        purchaseMonth = if (readInt() != 0) {
                            readInt()
                        } else {
                            null
                        },
                        purchaseYear = if (readInt() != 0) {
                            readInt()
                        } else {
                            null
                        },
                        purchasePlace = if (readInt() != 0) {
                            // Consumes the storeName string that purchasePlace wrote inline after
                            // its flag.
                            PurchasePlace.CREATOR.createFromParcel(this)
                        } else {
                            null
                        },
                        deviceColor = readString(),
                        registrationDate = readSerializable() as Date?,
                        firmwareVersion = readString(),
                        macAddress = readString(),
                        status = readString(),
                        active = readString(),
                        sourceSystem = readString(),
                        createdBy = readString(),
                        createdOn = readSerializable() as Date?,
                        updatedBy = readString(),
                        updatedOn = readSerializable() as Date?
                )
            }
        }

        override fun newArray(size: Int): Array<RegisteredDevice?> {
            return arrayOfNulls(size)
        }

    }

    // @JvmField exposes this as a static CREATOR field, which is where Android looks when
    // unparcelling this type.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisteredDevice> = RegisteredDeviceCreator()
    }
}
