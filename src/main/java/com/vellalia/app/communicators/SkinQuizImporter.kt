/*
 * Rebuilds the skin quiz tables from the bundled skin_quiz raw resource. It clears responses and
 * questions, parses the file with LoganSquare, then saves each question and its responses with
 * their list positions as order. IO failures, including a wrapped SQLException from clearing, are
 * logged, and the stream is closed in every case.
 */
package com.vellalia.app.communicators

import android.content.Context
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.R
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.models.SkinQuizQuestion
import com.vellalia.app.models.SkinQuizQuestionResponse
import com.vellalia.app.models.SkinQuizResponse
import java.io.IOException
import java.sql.SQLException
import timber.log.Timber

class SkinQuizImporter(private val context: Context) {

    private val databaseHelper: DatabaseHelper

    init {
        databaseHelper = DatabaseHelper.getInstance()
    }

    private fun createTables() {
        try {
            databaseHelper.deleteAll(SkinQuizQuestionResponse::class.java)
            databaseHelper.deleteAll(SkinQuizQuestion::class.java)
        } catch (e: SQLException) {
            e.printStackTrace()
            // Wrapping the SQLException in an IOException lets the catch in importSkinQuiz log it
            // and stop before parsing.
            throw IOException(e)
        }

    }

    fun importSkinQuiz() {
        val inp = context.resources.openRawResource(R.raw.skin_quiz)
        try {
            createTables()

            val (questions) = LoganSquare.parse(inp, SkinQuizResponse::class.java)

            questions.forEachIndexed { index, question ->
                question.order = index
                SkinQuizQuestion.createOrUpdate(question)

                (question.responses as List<SkinQuizQuestionResponse>).forEachIndexed { i, response ->
                    response.skinQuizQuestion = question
                    // Each response is linked to its question and ordered by its position within
                    // that question, starting again at 0 for each question.
                    response.order = i
                    SkinQuizQuestionResponse.createOrUpdate(response)
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        } finally {
            try {
                inp.close()
            } catch (e: IOException) {
            }

        }

    }

}
