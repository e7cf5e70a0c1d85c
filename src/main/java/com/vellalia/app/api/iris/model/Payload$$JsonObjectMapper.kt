/*
 * Maps Payload's skinGoals list to and from the JSON key userSkinGoals, using the UserSkinGoal
 * mapper from LoganSquare for each element. parse walks the object's keys and lets parseField
 * build the list. serialize writes the list as a JSON array, which is [] when the list is empty.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.models.UserSkinGoal
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Payload$$JsonObjectMapper` : JsonMapper<Payload>() {

    companion object {
        private val userSkinGoalMapper = LoganSquare.mapperFor(UserSkinGoal::class.java)
    }

    override fun parse(jsonParser: JsonParser): Payload? {
        val instance = Payload()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()
                parseField(instance, fieldName, jsonParser)
                // After an array has been read, the parser sits on END_ARRAY, so this skip only
                // matters for keys that parseField ignored.
                jsonParser.skipChildren()
            }
            return instance
        }
        jsonParser.skipChildren()
        return null
    }

    override fun parseField(instance: Payload, fieldName: String, jsonParser: JsonParser) {
        if ("userSkinGoals" == fieldName) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<UserSkinGoal>()
                // Each nextToken moves onto the next element, which the item mapper reads through
                // to its own end. Items the mapper returns as null are dropped, so [{…}, null,
                // {…}] yields two goals.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val item = userSkinGoalMapper.parse(jsonParser)
                    if (item != null) collection.add(item)
                }
                instance.skinGoals = collection
            } else {
                // The list is non-null, so a missing array means no goals
                instance.skinGoals = emptyList()
            }
        }
    }

    override fun serialize(instance: Payload, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val lslist = instance.skinGoals
        if (lslist != null) {
            jsonGenerator.writeFieldName("userSkinGoals")
            jsonGenerator.writeStartArray()
            for (lslistItem in lslist) {
                if (lslistItem != null) {
                    userSkinGoalMapper.serialize(lslistItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
