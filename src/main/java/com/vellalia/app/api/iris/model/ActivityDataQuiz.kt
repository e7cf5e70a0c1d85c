/*
 * Holds a quiz activity: an optional question and an optional list of responses. LoganSquare maps
 * them to JSON, writeToParcel flattens them into a Parcel and QuizCreator rebuilds them.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataQuiz(
        @JsonField(name = ["question"])
        var question: ActivityDataQuizQuestion? = null,
        @JsonField(name = ["response"])
        var response: List<ActivityDataQuizResponse>? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable part is preceded by an int flag, 1 when present and 0 when absent, and the
     * list is also preceded by its size. For a null question and two responses the parcel holds 0,
     * 1, 2, then both response payloads. createFromParcel must read in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val TRUE = 1
        val FALSE = 0
        if (question != null) {
            parcel.writeInt(TRUE)
            question?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(FALSE)
        }
        if (response != null) {
            parcel.writeInt(TRUE)
            parcel.writeInt(response!!.size)
            response!!.forEach { quizResponse ->
                quizResponse.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(FALSE)
        }
    }

    class QuizCreator : Parcelable.Creator<ActivityDataQuiz> {

        override fun createFromParcel(source: Parcel): ActivityDataQuiz {
            val question = if (source.readInt() != 0) ActivityDataQuizQuestion.CREATOR.createFromParcel(source) else null
            var responses: ArrayList<ActivityDataQuizResponse>? = null
            // A list that is present but empty comes back as an empty ArrayList rather than null,
            // because both the flag and a zero count are written.
            if (source.readInt() != 0) {
                var numResponses = source.readInt()
                responses = ArrayList(numResponses)
                while (numResponses != 0) {
                    val creator = ActivityDataQuizResponse.CREATOR
                    val quizResponse = creator.createFromParcel(source)
                    responses.add(quizResponse)
                    numResponses -= 1
                }
            }
            return ActivityDataQuiz(question, responses)
        }

        override fun newArray(size: Int): Array<ActivityDataQuiz?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR = QuizCreator()
    }

}
