/*
 * Converts ActivityDataGuidedTutorial to and from JSON using a streaming Jackson parser and
 * generator, with both of its Date fields handled by a LoganSquare type converter. parse steps
 * through one object's tokens and hands each key and its value to parseField, which fills
 * startTime or endTime and ignores any other key. serialize writes only the fields that are set,
 * and wraps them in braces only when asked. The Date converter is looked up on first use and kept
 * in companion state that every instance of this mapper shares.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `ActivityDataGuidedTutorial$$JsonObjectMapper` : JsonMapper<ActivityDataGuidedTutorial>() {
    companion object {
        /**
         * Stays null until the first call to dateConverter, then holds the converter for all later
         * calls.
         */
        private var dateTypeConverter: TypeConverter<Date>? = null

        /**
         * Asks LoganSquare for the converter registered for Date on the first call only, and
         * returns the cached one after that.
         */
        private fun dateConverter(): TypeConverter<Date> {
            if (dateTypeConverter == null) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateTypeConverter!!
        }
    }

    override fun parse(jp: JsonParser): ActivityDataGuidedTutorial? {
        val instance = ActivityDataGuidedTutorial()
        // A fresh parser has no current token yet, so it is advanced once. A parser already
        // sitting on START_OBJECT, as when this mapper is called for a nested value, is left where
        // it is.
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        // Any value other than an object, including JSON null, gives null rather than an empty
        // instance. skipChildren() still runs before returning.
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass takes one field name, hands its value to parseField, then calls skipChildren(). The loop
        // ends only at END_OBJECT.
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            // Moves from the field name onto its value, so parseField sees the value token.
            jp.nextToken()
            parseField(instance, fieldName, jp)
            // If parseField left the parser on an unconsumed START_OBJECT or START_ARRAY, for
            // example under an unknown key, this skips that whole structure so the next nextToken
            // lands on a field name. On a scalar it does nothing.
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ActivityDataGuidedTutorial, fieldName: String, jp: JsonParser) {
        // Keys match exactly and are case-sensitive, so "StartTime" is ignored.
        if ("endTime" == fieldName) {
            instance.endTime = dateConverter().parse(jp)
        } else if ("startTime" == fieldName) {
            instance.startTime = dateConverter().parse(jp)
        }
    }

    override fun serialize(
            obj: ActivityDataGuidedTutorial, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // A null field is left out instead of being written as JSON null, and parsing that output
        // leaves the field null again.
        if (obj.endTime != null) {
            dateConverter().serialize(obj.endTime, "endTime", true, jsonGenerator)
        }
        if (obj.startTime != null) {
            dateConverter().serialize(obj.startTime, "startTime", true, jsonGenerator)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
