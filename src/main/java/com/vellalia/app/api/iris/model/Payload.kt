/*
 * Wraps a non-null list of UserSkinGoal values, mapped to JSON under userSkinGoals and carried
 * through Android Parcels as a count followed by each goal.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.models.UserSkinGoal

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Payload(
    @JsonField(name = ["userSkinGoals"])
    var skinGoals: List<UserSkinGoal> = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = PayloadCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Payload(skinGoals=$skinGoals)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so that createFromParcel knows how many goals to read; two goals
        // write 2 and then two goal records, with no per-item null markers.
        val size = skinGoals.size
        dest.writeInt(size)
        for (item in skinGoals) {
            item.writeToParcel(dest, 0)
        }
    }

    class PayloadCreator : Parcelable.Creator<Payload> {
        override fun newArray(size: Int): Array<Payload?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): Payload {
            val size = source.readInt()
            // Presized to the count read from the parcel. Each goal is read by
            // UserSkinGoal.CREATOR, which has to consume exactly what that goal's writeToParcel
            // produced.
            val skinGoals = ArrayList<UserSkinGoal>(size)
            repeat(size) {
                val skinGoal = UserSkinGoal.CREATOR.createFromParcel(source)
                skinGoals.add(skinGoal)
            }
            return Payload(skinGoals = skinGoals)
        }
    }
}
