/*
 * Converts SkinGoalRoutine to and from LoganSquare JSON. parse checks for an opening object, then
 * hands each field to parseField. serialize writes the four annotated fields and leaves out any
 * that are null. Both directions use one Date converter, fetched lazily and cached in the
 * companion so that every mapper instance shares it. localUserRoutineId is neither read nor
 * written here.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `SkinGoalRoutine$$JsonObjectMapper`: JsonMapper<SkinGoalRoutine>() {
    companion object {
        private var dateTypeConverter: TypeConverter<Date>? = null
    }

    /**
     * Fetches the converter on first use only. Later calls reuse the cached instance.
     */
    private fun getDateTypeConverter(): TypeConverter<Date> {
        if (dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
        }
        return dateTypeConverter!!
    }

    override fun parse(jsonParser: JsonParser): SkinGoalRoutine? {
        var newSkinGoalRoutine: SkinGoalRoutine = SkinGoalRoutine()

        // A parser that has not started yet has no current token, so it is moved to the first
        // token before the object check.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Input that is not an object, such as an array or a bare null, is skipped whole and
        // parsing returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(newSkinGoalRoutine, fieldName, jsonParser)
            // For a nested object or array that parseField ignores, this skips its contents so the
            // next token is the following field name. For scalars it does nothing. For example,
            // {"userRoutineId":4,"extra":{"a":1}} yields userRoutineId 4, and "extra" is skipped.
            jsonParser.skipChildren()
        }
        return newSkinGoalRoutine
    }


    override fun parseField(newSkinGoalRoutine: SkinGoalRoutine, fieldName: String?, jsonParser: JsonParser) {
        if ("vellaliaRoutineId" == fieldName) {
            // A JSON null leaves the property null instead of reading it as 0.
            newSkinGoalRoutine.vellaliaRoutineId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("createdAt" == fieldName) {
            newSkinGoalRoutine.createdAt = getDateTypeConverter().parse(jsonParser)
        } else if ("removedAt" == fieldName) {
            newSkinGoalRoutine.removedAt = getDateTypeConverter().parse(jsonParser)
        } else if ("userRoutineId" == fieldName) {
            newSkinGoalRoutine.userRoutineId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        }
    }


    /**
     * When writeStartAndEnd is false, only the fields are written, so the caller can place them
     * inside an object it opened itself.
     */
    override fun serialize(skinGoalRoutine: SkinGoalRoutine, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        skinGoalRoutine.vellaliaRoutineId?.let { jsonGenerator.writeNumberField("vellaliaRoutineId", skinGoalRoutine.vellaliaRoutineId!!) }
        if (skinGoalRoutine.createdAt != null) {
            getDateTypeConverter().serialize(skinGoalRoutine.createdAt, "createdAt", true, jsonGenerator)
        }
        if (skinGoalRoutine.removedAt != null) {
            getDateTypeConverter().serialize(skinGoalRoutine.removedAt, "removedAt", true, jsonGenerator)
        }
        skinGoalRoutine.userRoutineId?.let { jsonGenerator.writeNumberField("userRoutineId", skinGoalRoutine.userRoutineId!!) }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

}
