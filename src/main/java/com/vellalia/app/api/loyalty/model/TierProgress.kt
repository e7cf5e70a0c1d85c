/*
 * Pairs a rule tree id with an optional list of RuleResult entries, is filled from JSON, and is
 * written to a Parcel as a string followed by a counted list. TierLevel writes and reads each of
 * its progress entries through this class, so the layout here must stay in step with that loop.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.ArrayList

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class TierProgress(
        @JsonField(name = arrayOf("rule_tree_id")) var ruleTreeId: String? = null,
        @JsonField(name = arrayOf("rules")) var rules: List<RuleResult>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ruleTreeId)
        if (rules != null) {
            parcel.writeInt(1)
            // The item count comes before the items so that TierProgressCreator knows how many
            // RuleResult blocks to read. An empty list writes 1, 0.
            parcel.writeInt(rules?.size!!)
            for (r in rules!!) {
                r.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class TierProgressCreator : Parcelable.Creator<TierProgress> {
        override fun createFromParcel(source: Parcel): TierProgress {
            val ruleTreeId = source.readString()
            var rules: List<RuleResult>? = null
            // A zero flag means the list was null when written, and it is read back as null.
            if (source.readInt() != 0) {
                val size = source.readInt()
                rules = ArrayList(size)
                var i = size
                // The loop runs exactly size times, so a size of 0 yields an empty list.
                while (i != 0) {
                    rules.add(RuleResult.CREATOR.createFromParcel(source))
                    i--
                }
            }
            return TierProgress(ruleTreeId = ruleTreeId, rules = rules)
        }

        override fun newArray(size: Int): Array<TierProgress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TierProgress> = TierProgressCreator()
    }
}
