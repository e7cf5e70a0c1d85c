/*
 * Reads and writes UserSkinGoal as JSON through Jackson's streaming parser and generator,
 * following the LoganSquare JsonMapper contract. parse walks one object's fields and hands each
 * value to parseField, which fills the routine log from the "routines" array through the shared
 * SkinGoalRoutine mapper and the id from "id". serialize writes the same two keys back and omits
 * the id when it is null.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `UserSkinGoal$$JsonObjectMapper` : JsonMapper<UserSkinGoal>() {

    /**
     * If the parser hasn't started yet, it is advanced once, and any value other than an object
     * start is skipped and yields null. Each loop step reads a field name, moves onto its value,
     * lets parseField consume it, then skipChildren drops any nested value left unread so the next
     * token is the following field name.
     */
    override fun parse(parser: JsonParser): UserSkinGoal? {
        val cachedTarget = UserSkinGoal()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(cachedTarget, fieldName, parser)
            parser.skipChildren()
        }
        return cachedTarget
    }

    override fun parseField(userSkinGoal: UserSkinGoal, fieldName: String?, parser: JsonParser) {
        if ("routines" == fieldName) {
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                val routinesList = ArrayList<SkinGoalRoutine>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Array elements that the routine mapper returns as null, such as non-object
                    // entries, are dropped, so the list can be shorter than the JSON array.
                    skinGoalRoutineMapper.parse(parser)?.let { routinesList.add(it) }
                }
                userSkinGoal.routineLog = routinesList
            } else {
                // The routine log can't hold null, so no routines means an empty log
                userSkinGoal.routineLog = ArrayList()
            }
        } else if ("id" == fieldName) {
            // A JSON null gives a null id; getValueAsInt converts other scalar values and falls
            // back to 0 when it can't.
            userSkinGoal.skinGoalId = if (parser.getCurrentToken() != JsonToken.VALUE_NULL) parser.getValueAsInt() else null
        }
    }

    /**
     * Passing false for writeStartAndEnd lets a caller write these fields into an object it has
     * already opened. Null entries in the routine list are skipped.
     */
    override fun serialize(userSkinGoal: UserSkinGoal, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        val routinesList = userSkinGoal.routineLog
        if (routinesList != null) {
            generator.writeFieldName("routines")
            generator.writeStartArray()
            for (routine in routinesList) {
                if (routine != null) {
                    skinGoalRoutineMapper.serialize(routine, generator, true)
                }
            }
            generator.writeEndArray()
        }
        if (userSkinGoal.skinGoalId != null) {
            generator.writeNumberField("id", userSkinGoal.skinGoalId!!)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {
        /**
         * One SkinGoalRoutine mapper is looked up once and shared by every parse and serialize
         * call.
         */
        private val skinGoalRoutineMapper: JsonMapper<SkinGoalRoutine> =
            LoganSquare.mapperFor(SkinGoalRoutine::class.java)
    }
}
