/*
 * Holds a quiz question's optional id and text, mapped to JSON by name and passed as a Parcelable.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataQuizQuestion(
        @JsonField(name = ["id"])
        var id: String? = null,
        @JsonField(name = ["text"])
        var text: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id then text. createFromParcel reads the two strings back by position in this order,
     * and ActivityDataQuiz writes this payload right after its presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    class QuizQuestionCreator : Parcelable.Creator<ActivityDataQuizQuestion> {

        override fun createFromParcel(source: Parcel): ActivityDataQuizQuestion {
            return ActivityDataQuizQuestion(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<ActivityDataQuizQuestion?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * Exposed as a static CREATOR field for Android, and called directly by ActivityDataQuiz's
         * creator.
         */
        @JvmField
        val CREATOR = QuizQuestionCreator()
    }
}
