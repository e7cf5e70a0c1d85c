/*
 * Holds a rule's values as nullable properties, mapped to JSON through the @JsonField key names
 * and copied across an Android Parcel. writeToParcel and the CREATOR's createFromParcel share one
 * fixed field order, which follows the constructor's parameter order. Moving or adding a parameter
 * without changing both sides would make reads shift into the wrong fields.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Rule(
        @JsonField(name = ["discriminator"])
        var discriminator: Int? = null,

        @JsonField(name = ["target_balance"])
        var targetBalance: Double? = null,

        @JsonField(name = ["count_of_purchases"])
        var countOfPurchases: String? = null,

        @JsonField(name = ["comparison"])
        var comparison: Int? = null,

        @JsonField(name = ["id"])
        var id: String? = null,

        @JsonField(name = ["retailer_id"])
        var retailerId: String? = null,

        @JsonField(name = ["parent_id"])
        var parentId: String? = null,

        @JsonField(name = ["rank"])
        var rank: Int? = null,

        @JsonField(name = ["is_new"])
        var new: Boolean? = null,

        @JsonField(name = ["constraints"])
        var constraints: Constraints? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number or boolean is preceded by a 1 or 0 presence flag. Strings are written
     * directly because Parcel.writeString accepts null and readString returns it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(discriminator != null) {
            dest.writeInt(1)
            dest.writeInt(discriminator!!)
        } else {
            dest.writeInt(0)
        }
        if(targetBalance != null) {
            dest.writeInt(1)
            dest.writeDouble(targetBalance!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(countOfPurchases)
        if(comparison != null) {
            dest.writeInt(1)
            dest.writeInt(comparison!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(id)
        dest.writeString(retailerId)
        dest.writeString(parentId)
        if(rank != null) {
            dest.writeInt(1)
            dest.writeInt(rank!!)
        } else {
            dest.writeInt(0)
        }
        // A present boolean costs two ints: the flag 1, then 1 for true or 0 for false.
        if(new != null) {
            dest.writeInt(1)
            dest.writeInt(if(new!!) {
                1
            } else {
                0
            })
        } else {
            dest.writeInt(0)
        }
        if(constraints != null) {
            dest.writeInt(1)
            // Constraints appends its own fields right after the flag, and Constraints.CREATOR
            // must read them back in the same layout.
            constraints!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Rule> = object : Parcelable.Creator<Rule> {
            override fun createFromParcel(`in`: Parcel): Rule {
                // Take a Rule with only discriminator = 2. It writes 1, 2, 0, null, 0, null, null,
                // null, 0, 0, 0, and these reads, evaluated left to right, rebuild exactly that
                // Rule.
                return Rule(if ( `in`.readInt() != 0)  `in`.readInt() else null, if ( `in`.readInt() != 0)  `in`.readDouble() else null, `in`.readString(), if ( `in`.readInt() != 0)  `in`.readInt() else null, `in`.readString(), `in`.readString(), `in`.readString(), if ( `in`.readInt() != 0)  `in`.readInt() else null, if ( `in`.readInt() != 0)  `in`.readInt() != 0 else null, if ( `in`.readInt() != 0)  Constraints.CREATOR.createFromParcel(`in`) else null)
            }

            override fun newArray(size: Int): Array<Rule?> {
                return arrayOfNulls<Rule>(size)
            }
        }
    }
}
