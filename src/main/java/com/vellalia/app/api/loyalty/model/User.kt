/*
 * Holds a customer's available loyalty points. LoganSquare maps it from annotated fields only, and
 * it can be passed between Android components as a Parcelable.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class User(
        @JsonField(name = arrayOf("available_points"))
        var availablePoints: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag is written before the value, so null can be told apart from a number,
        // e.g. 120 is written as 1 then 120, and null is written as just 0.
        parcel.writeInt(if (availablePoints != null) 1 else 0)
        availablePoints?.let { parcel.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                // The read must mirror writeToParcel: a nonzero flag means the next int is the
                // points value.
                return User(parcel.run { if (readInt() != 0) readInt() else null })
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
