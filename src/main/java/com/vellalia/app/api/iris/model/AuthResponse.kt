/*
 * Holds the fields of a token response, mapped to JSON under snake_case names and Parcelable so it
 * can cross Android component boundaries. The parcel layout is accessToken, tokenType, a presence
 * flag with expiresIn, then scope; writer and reader must keep this order in step.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class AuthResponse(

    @JsonField(name = arrayOf("access_token"))
    var accessToken: String? = null,

    @JsonField(name = arrayOf("token_type"))
    var tokenType: String? = null,

    @JsonField(name = arrayOf("expires_in"))
    var expiresIn: Long? = null,

    @JsonField(name = arrayOf("scope"))
    var scope: String? = null

) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(tokenType)
        // A null expiresIn writes only flag 0, so the reader must not read a long in that case.
        if (expiresIn != null) {
            parcel.writeInt(1)
            parcel.writeLong(expiresIn!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(scope)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<AuthResponse> = object : Parcelable.Creator<AuthResponse> {

            override fun createFromParcel(parcel: Parcel): AuthResponse {
                val accessToken = parcel.readString()
                val tokenType = parcel.readString()
                var expiresIn: Long? = null
                if (parcel.readInt() != 0) {
                    expiresIn = parcel.readLong()
                }
                val scope = parcel.readString()
                // Arguments are positional, so they must follow the constructor's order
                // accessToken, tokenType, expiresIn, scope.
                return AuthResponse(accessToken, tokenType, expiresIn, scope)
            }

            override fun newArray(size: Int): Array<AuthResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
