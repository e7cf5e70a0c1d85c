/*
 * Converts SkinGoalAchievement objects to and from JSON through LoganSquare's mapper contract over
 * Jackson's streaming API. parse makes sure the stream is at an object, loops over its keys and
 * hands each value to parseField, then skips any nested value left unread. Three properties use
 * JSON names that differ from their Kotlin names: image_url, unlock_value_need and
 * period_in_weeks. parseField and serialize must spell these keys the same way, or values written
 * out will not be read back. serialize leaves out null properties instead of writing nulls.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SkinGoalAchievement$$JsonObjectMapper` : JsonMapper<SkinGoalAchievement>() {
    /**
     * Returns null without reading any fields when the stream is not at the start of an object.
     * skipChildren consumes an array value, so the caller's position stays consistent.
     */
    override fun parse(jsonParser: JsonParser): SkinGoalAchievement? {
        val instance = SkinGoalAchievement()
        // A parser that has not been advanced yet has no current token, so it is moved onto the
        // first one.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a key and advances onto its value. After parseField, skipChildren passes
        // over unknown nested objects or arrays in one step.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SkinGoalAchievement, fieldName: String?, jsonParser: JsonParser) {
        if ("category" == fieldName) {
            instance.category = jsonParser.getValueAsString(null)
        } else if ("description" == fieldName) {
            instance.description = jsonParser.getValueAsString(null)
        } else if ("image_url" == fieldName) {
            // The image_url value is stored as-is in imageResourceName.
            instance.imageResourceName = jsonParser.getValueAsString(null)
        } else if ("period_in_weeks" == fieldName) {
            // An explicit JSON null gives null here. A non-numeric value becomes 0 through
            // getValueAsInt, as it does for uid and unlock_value_need below.
            instance.periodInWeeks =
                if ((jsonParser.getCurrentToken() === JsonToken.VALUE_NULL)) null else jsonParser.getValueAsInt()
        } else if ("title" == fieldName) {
            instance.title = jsonParser.getValueAsString(null)
        } else if ("uid" == fieldName) {
            instance.uid =
                if ((jsonParser.getCurrentToken() === JsonToken.VALUE_NULL)) null else jsonParser.getValueAsInt()
        } else if ("unlock_value_need" == fieldName) {
            instance.unlockValueNeeded =
                if ((jsonParser.getCurrentToken() === JsonToken.VALUE_NULL)) null else jsonParser.getValueAsInt()
        }
    }

    /**
     * With writeStartAndEnd false, only the fields are written, into an object that the caller has
     * already opened.
     */
    override fun serialize(`object`: SkinGoalAchievement, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.category != null) {
            jsonGenerator.writeStringField("category", `object`.category)
        }
        if (`object`.description != null) {
            jsonGenerator.writeStringField("description", `object`.description)
        }
        if (`object`.imageResourceName != null) {
            jsonGenerator.writeStringField("image_url", `object`.imageResourceName!!)
        }
        if (`object`.periodInWeeks != null) {
            jsonGenerator.writeNumberField("period_in_weeks", `object`.periodInWeeks!!.toInt())
        }
        if (`object`.title != null) {
            jsonGenerator.writeStringField("title", `object`.title)
        }
        if (`object`.uid != null) {
            jsonGenerator.writeNumberField("uid", `object`.uid!!.toInt())
        }
        if (`object`.unlockValueNeeded != null) {
            // The key is spelled unlock_value_need, matching parseField and the field's
            // annotation.
            jsonGenerator.writeNumberField("unlock_value_need", `object`.unlockValueNeeded!!.toInt())
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
