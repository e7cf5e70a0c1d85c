/*
 * Pairs an optional Payload with an integer version that defaults to 1, mapped to JSON by the
 * annotated keys and passed through Android Parcels.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class CustomData(
    @JsonField(name = ["payload"])
    var payload: Payload? = null,
    @JsonField(name = ["version"])
    var version: Int = 1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = CustomDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CustomData(payload=$payload, version=$version)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 or 0 flag tells the reader whether payload data follows. createFromParcel reads the
        // flag, then the payload, then the version, so both sides must keep this order.
        if (payload != null) {
            dest.writeInt(1)
            payload!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(version)
    }

    class CustomDataCreator : Parcelable.Creator<CustomData> {
        override fun newArray(size: Int): Array<CustomData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): CustomData {
            return CustomData(
                payload = if (source.readInt() != 0) Payload.CREATOR.createFromParcel(source) else null,
                version =  source.readInt()
            )
        }
    }
}
