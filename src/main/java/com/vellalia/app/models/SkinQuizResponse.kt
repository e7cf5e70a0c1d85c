/*
 * JSON model that holds the quiz questions under the key "skin_quiz" and defaults to an empty
 * list.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
data class SkinQuizResponse(@JsonField(name = ["skin_quiz"]) var skinQuizQuestions: List<SkinQuizQuestion> = emptyList())
