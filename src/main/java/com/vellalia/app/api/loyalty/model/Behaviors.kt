/*
 * Groups four optional Behavior records, each under its own JSON key, and parcels them by nesting
 * each Behavior's own parcel form. writeToParcel writes a presence int per field and, when that
 * int is 1, the Behavior's fields inline. BehaviorsCreator reads the same four slots in
 * constructor order. Both methods must keep the same field order, and the nested layout depends on
 * Behavior's writeToParcel and CREATOR staying in step.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Several keys contain spaces and must match, character for character, the strings in the mapper's
 * parseField and serialize. The "customer_trigger" key fills availablePoints.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Behaviors(@JsonField(name = ["receipt callback from snipp"])
                     var receiptCallbackFromSnipp: Behavior? = null,
                     @JsonField(name = ["add points per dollar"])
                     var addPointsPerDollar: Behavior? = null,
                     @JsonField(name = ["capture new user"])
                     var captureNewUser: Behavior? = null,
                     @JsonField(name = ["customer_trigger"])
                     var availablePoints: Behavior? = null) : Parcelable {

    companion object {

        //Region Parcelable
        @JvmField
        val CREATOR: Parcelable.Creator<Behaviors> = BehaviorsCreator()
        //endregion
    }

    //region Parcelable
    override fun describeContents(): Int {
        return 0
    }

    class BehaviorsCreator : Parcelable.Creator<Behaviors> {
        override fun createFromParcel(parcelSource: Parcel): Behaviors {
            // A nonzero marker makes Behavior.CREATOR read the nested fields from the current
            // position in the parcel. A zero marker means nothing else was written for that slot,
            // so the next readInt is the following slot's marker.
            return Behaviors(
                    if(parcelSource.readInt() != 0) Behavior.CREATOR.createFromParcel(parcelSource) else null,
                    if(parcelSource.readInt() != 0) Behavior.CREATOR.createFromParcel(parcelSource) else null,
                    if(parcelSource.readInt() != 0) Behavior.CREATOR.createFromParcel(parcelSource) else null,
                    if(parcelSource.readInt() != 0) Behavior.CREATOR.createFromParcel(parcelSource) else null
            )
        }

        override fun newArray(size: Int): Array<Behaviors?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Behavior's writeToParcel never reads flags, so passing 0 for the nested write has no
        // effect on the bytes.
        if (receiptCallbackFromSnipp != null) {
            dest.writeInt(1)
            receiptCallbackFromSnipp!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if(addPointsPerDollar != null) {
            dest.writeInt(1)
            addPointsPerDollar!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if(captureNewUser != null) {
            dest.writeInt(1)
            captureNewUser!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if(availablePoints != null) {
            dest.writeInt(1)
            availablePoints!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
    //endregion
}
