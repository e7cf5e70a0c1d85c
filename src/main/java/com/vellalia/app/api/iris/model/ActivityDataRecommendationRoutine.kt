/*
 * Holds one recommendation routine: five descriptive strings plus a nullable list of product
 * entries, mapped to JSON by LoganSquare and passed around as a Parcel. In the Parcel, the five
 * strings come first, then a presence flag, then a count and each product written inline by the
 * product's own writeToParcel. The nested creator reads exactly that sequence and hands each
 * product to the product's CREATOR. A null list and an empty list stay distinct through a Parcel
 * round trip.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataRecommendationRoutine(
    @JsonField(name = ["external_routine_id"])
    var externalRoutineId: String? = null,
    @JsonField(name = ["device_accessory_id"])
    var deviceAccessoryId: String? = null,
    @JsonField(name = ["routine_name"])
    var routineName: String? = null,
    @JsonField(name = ["routine_type"])
    var routineType: String? = null,
    @JsonField(name = ["routine_desc"])
    var routineDesc: String? = null,
    @JsonField(name = ["products"])
    var products: List<ActivityDataRecommendationProduct>? = null) : Parcelable {

    /**
     * Gives a routine with every field null, including products, which the JSON mapper's parse
     * fills in key by key.
     */
    constructor() : this(null, null, null, null, null, null)

    /**
     * The five strings must be read back in this same order by RoutineParcelCreator, and the
     * product block must stay last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.externalRoutineId)
        parcel.writeString(this.deviceAccessoryId)
        parcel.writeString(this.routineName)
        parcel.writeString(this.routineType)
        parcel.writeString(this.routineDesc)
        // 1 marks a present product list followed by its size and items, 0 marks a null list
        if (this.products != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.products!!.size)
            for (element in this.products!!) {
                // Each product is written with no length or marker of its own, so reading relies
                // on the product creator consuming exactly the sixteen strings the product wrote.
                element.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }



    /**
     * Rebuilds a routine by reading the parcel in the order writeToParcel wrote it.
     */
    class RoutineParcelCreator : Parcelable.Creator<ActivityDataRecommendationRoutine> {
        override fun createFromParcel(parcel: Parcel): ActivityDataRecommendationRoutine {
            val externalRoutineId = parcel.readString()
            val deviceAccessoryId  = parcel.readString()
            val routineName  = parcel.readString()
            val routineType  = parcel.readString()
            val routineDesc  = parcel.readString()
            var products: ArrayList<ActivityDataRecommendationProduct>?
            if (parcel.readInt() != 0) {
                products = arrayListOf()
                val count = parcel.readInt()
                // Runs exactly count times; i is not used. A flag of 1 with a count of 0 gives an
                // empty list, not null, and a count of 2 reads two products back to back.
                for (i in count downTo 1) {
                    val product = ActivityDataRecommendationProduct.CREATOR.createFromParcel(parcel)
                    products.add(product)
                }
            } else {
                products = null
            }
            return ActivityDataRecommendationRoutine(
                externalRoutineId,
                deviceAccessoryId,
                routineName,
                routineType,
                routineDesc,
                products
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable contract
         * requires.
         */
        override fun newArray(size: Int): Array<ActivityDataRecommendationRoutine?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataRecommendationRoutine> = RoutineParcelCreator()
    }
}
