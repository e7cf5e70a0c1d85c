/*
 * Holds a rule result's values, including an optional nested Rule, mapped to JSON by its annotated
 * keys and copied through an Android Parcel.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class RuleResult(
        @JsonField(name = ["query_result"])
        var queryResult: Double? = null,

        @JsonField(name = ["rule_id"])
        var ruleId: String? = null,

        @JsonField(name = ["parent_id"])
        var parentId: String? = null,

        @JsonField(name = ["tree_id"])
        var treeId: String? = null,

        @JsonField(name = ["rule_passed"])
        var rulePassed: Boolean? = null,

        @JsonField(name = ["rule"])
        var rule: Rule? = null

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is queryResult, the three ids as strings, rulePassed, then rule. Nullable
     * non-strings carry a 1 or 0 flag first, and createFromParcel reads the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(queryResult != null) {
            dest.writeInt(1)
            dest.writeDouble(queryResult!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(ruleId)
        dest.writeString(parentId)
        dest.writeString(treeId)
        // rulePassed takes a flag int and a value int, so true is written as 1, 1 and false as 1,
        // 0.
        if(rulePassed != null) {
            dest.writeInt(1)
            dest.writeInt(if(rulePassed!!) {
                1
            } else {
                0
            })
        } else {
            dest.writeInt(0)
        }
        if(rule != null) {
            dest.writeInt(1)
            // The nested Rule writes all of its fields here, so its layout must match
            // Rule.CREATOR, which reads them back.
            rule!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RuleResult> = object : Parcelable.Creator<RuleResult> {
            override fun createFromParcel(`in`: Parcel): RuleResult {
                return RuleResult(if ( `in`.readInt() != 0)  `in`.readDouble() else null, `in`.readString(), `in`.readString(), `in`.readString(), if ( `in`.readInt() != 0)  `in`.readInt() != 0 else null, if ( `in`.readInt() != 0)  Rule.CREATOR.createFromParcel(`in`) else null)
            }

            override fun newArray(size: Int): Array<RuleResult?> {
                return arrayOfNulls<RuleResult>(size)
            }
        }
    }
}
