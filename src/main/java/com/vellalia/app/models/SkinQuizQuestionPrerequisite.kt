/*
 * Defines a quiz prerequisite: a question id plus the answer ids that satisfy it, serializable and
 * JSON-mapped, with a database-generated id kept out of JSON.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

@JsonObject
data class SkinQuizQuestionPrerequisite(
        @DatabaseField(columnName = "id", generatedId = true)
        var id: Int? = null,

        @JsonField(name = ["questionId"])
        var questionId: Int? = null,

        @JsonField(name = ["validAnswerIds"])
        var validAnswerIds: List<Int?> = emptyList()
): Serializable
