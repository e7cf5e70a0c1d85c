/*
 * Holds the response's status text and optional payload, mapped to JSON by annotation and able to
 * travel through an Android Parcel.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class OffersResponse(
        @JsonField(name = ["status"])
        var status: String? = null,

        @JsonField(name = ["payload"])
        var payload: OffersPayload? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes status, then a 1 or 0 flag and, only after 1, the payload's own fields;
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        if(payload != null) {
            dest.writeInt(1)
            payload!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OffersResponse> = object : Parcelable.Creator<OffersResponse> {
            override fun createFromParcel(`in`: Parcel): OffersResponse {
                // Arguments are evaluated left to right, so status is read before the payload
                // flag, matching writeToParcel.
                return OffersResponse(`in`.readString(), if ( `in`.readInt() != 0)  OffersPayload.CREATOR.createFromParcel(`in`) else null)
            }

            override fun newArray(size: Int): Array<OffersResponse?> {
                return arrayOfNulls<OffersResponse>(size)
            }
        }
    }
}
