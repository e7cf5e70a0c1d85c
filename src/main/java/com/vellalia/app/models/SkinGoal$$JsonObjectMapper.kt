/*
 * Converts SkinGoal objects to and from JSON through LoganSquare's JsonMapper hooks, using a
 * Jackson streaming parser and generator. parse checks that the stream is at an object and creates
 * an empty SkinGoal. For each key it moves onto the value and hands it to parseField, which copies
 * recognised keys into the matching properties and ignores the rest. serialize writes only the
 * properties that are non-null, so absent values are left out rather than written as JSON nulls.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `SkinGoal$$JsonObjectMapper` : JsonMapper<SkinGoal>() {

    /**
     * Returns null when the first token is not the start of an object. In that case skipChildren
     * consumes a whole array value, so the caller's stream stays aligned.
     */
    override fun parse(parser: JsonParser): SkinGoal? {
        val instance = SkinGoal()
        // A fresh parser has no current token, so one is read. A parser already positioned by an
        // enclosing mapper keeps its token.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        if (parser.getCurrentToken() !== JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass reads a key and steps onto its value. After parseField, skipChildren passes
        // over an unrecognised object or array value whole, so it is not read as more fields.
        while (parser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: SkinGoal, fieldName: String?, parser: JsonParser) {
        if ("category" == fieldName) {
            instance.category = parser.getValueAsString(null)
        } else if ("iconResourceId" == fieldName) {
            instance.iconResourceId = parser.getValueAsString(null)
        } else if ("routineIds" == fieldName) {
            // A non-array value, including JSON null, sets routineIds to null. Inside the array,
            // null entries stay null, so [1,null,3] gives listOf(1, null, 3).
            if (parser.getCurrentToken() === JsonToken.START_ARRAY) {
                val collection = arrayListOf<Int?>()
                while (parser.nextToken() !== JsonToken.END_ARRAY) {
                    collection.add(if ((parser.getCurrentToken() === JsonToken.VALUE_NULL)) null else parser.getValueAsInt())
                }
                instance.routineIds = collection
            } else {
                instance.routineIds = null
            }
        } else if ("title" == fieldName) {
            instance.title = parser.getValueAsString(null)
        } else if ("uid" == fieldName) {
            // Only an explicit JSON null leaves uid null. Jackson's getValueAsInt turns a value it
            // cannot read as a number into 0.
            instance.uid = if ((parser.getCurrentToken() === JsonToken.VALUE_NULL)) null else parser.getValueAsInt()
        }
    }

    override fun serialize(`object`: SkinGoal, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        // When writeStartAndEnd is false, the fields are written into an object that the caller
        // opened itself.
        if (writeStartAndEnd) generator.writeStartObject()
        if (`object`.category != null) generator.writeStringField("category", `object`.category)
        if (`object`.iconResourceId != null) generator.writeStringField("iconResourceId", `object`.iconResourceId)
        if (`object`.routineIds != null) {
            generator.writeFieldName("routineIds")
            generator.writeStartArray()
            for (element in `object`.routineIds!!) {
                // Null entries are dropped, so listOf(1, null, 3) is written as [1,3].
                if (element != null) generator.writeNumber(element)
            }
            generator.writeEndArray()
        }
        if (`object`.title != null) generator.writeStringField("title", `object`.title)
        if (`object`.uid != null) generator.writeNumberField("uid", `object`.uid!!.toInt())
        if (writeStartAndEnd) generator.writeEndObject()
    }
}
