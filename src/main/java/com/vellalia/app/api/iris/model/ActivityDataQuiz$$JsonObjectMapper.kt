/*
 * Reads and writes ActivityDataQuiz as JSON and hands the nested question object and each response
 * object to their own LoganSquare mappers. parse walks the outer object and passes each field to
 * parseField. serialize writes the question as a nested object and the responses as an array, and
 * leaves out null fields.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ActivityDataQuiz$$JsonObjectMapper` : JsonMapper<ActivityDataQuiz>() {

    companion object {
        /**
         * Both nested mappers are looked up once, when the companion object is initialised, and
         * are shared by all calls.
         */
        private val quizResponseMapper = LoganSquare.mapperFor<ActivityDataQuizResponse>(ActivityDataQuizResponse::class.java)
        private val quizQuestionMapper = LoganSquare.mapperFor<ActivityDataQuizQuestion>(ActivityDataQuizQuestion::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ActivityDataQuiz? {

        val instance = ActivityDataQuiz()

        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()

            parseField(instance, fieldName, jsonParser)

            // After the response array the parser already sits on END_ARRAY, so this does nothing
            // there.
            jsonParser.skipChildren()
        }

        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: ActivityDataQuiz, fieldName: String?, jsonParser: JsonParser) {
        when (fieldName) {
            "question" -> instance.question = quizQuestionMapper.parse(jsonParser)
            "response" -> {
                // A JSON null or any other value that is not an array sets response to null, while
                // [] gives an empty list, so the two cases stay distinct.
                if (jsonParser.currentToken === JsonToken.START_ARRAY) {
                    val list = ArrayList<ActivityDataQuizResponse?>()
                    // Each nextToken lands on the next element. The element mapper reads an object
                    // up to its END_OBJECT and returns null for anything else after skipping it,
                    // so [{...}, null, "x"] gives a list of one item.
                    while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                        val item = quizResponseMapper.parse(jsonParser)
                        if (item != null) {
                            list.add(item)
                        }
                    }
                    // Elements that fail to parse are left out of the list
                    instance.response = list as List<ActivityDataQuizResponse>
                } else {
                    instance.response = null
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun serialize(instance: ActivityDataQuiz, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (instance.question != null) {
            jsonGenerator.writeFieldName("question")
            quizQuestionMapper.serialize(instance.question!!, jsonGenerator, true)
        }

        val lsitResponses = instance.response
        if (lsitResponses != null) {
            jsonGenerator.writeFieldName("response")
            jsonGenerator.writeStartArray()
            // Null elements are skipped, so a three-element list with one null writes a
            // two-element array; an empty list still writes [].
            for (labelsElement in lsitResponses) {
                if (labelsElement != null) {
                    quizResponseMapper.serialize(labelsElement, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
