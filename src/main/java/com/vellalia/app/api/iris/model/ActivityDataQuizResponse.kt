/*
 * Holds one quiz answer as an id, a text and a nullable selected flag, mapped to JSON by
 * annotations only and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel form a pair. They must write and read the same fields in the same
 * order, or every later field is read from the wrong bytes.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataQuizResponse(
    @JsonField(name = ["id"]) var id: String? = null,
    @JsonField(name = ["text"]) var text: String? = null,
    @JsonField(name = ["selected"]) var selected: Boolean? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@ActivityDataQuizResponse.id)
            writeString(this@ActivityDataQuizResponse.text)
            // Presence flag first, then the value itself
            if (this@ActivityDataQuizResponse.selected != null) {
                writeInt(1)
                // For example, true writes 1 then 1, false writes 1 then 0, and null writes only
                // 0.
                writeInt(if (this@ActivityDataQuizResponse.selected!!) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataQuizResponse> = object : Parcelable.Creator<ActivityDataQuizResponse> {
            override fun createFromParcel(source: Parcel): ActivityDataQuizResponse {
                val id: String? = source.readString()
                val text: String? = source.readString()
                // The second readInt runs only when the presence flag is nonzero, which matches
                // the one or two ints written for selected.
                val selected: Boolean? = if (source.readInt() != 0) source.readInt() != 0 else null

                return ActivityDataQuizResponse(id, text, selected)
            }

            override fun newArray(size: Int): Array<ActivityDataQuizResponse?> = arrayOfNulls(size)
        }
    }
}
