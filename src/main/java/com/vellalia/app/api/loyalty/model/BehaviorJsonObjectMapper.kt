/*
 * Converts Behavior to and from JSON with Jackson's streaming parser and generator, as a
 * LoganSquare mapper. parse walks the object's tokens and hands each key to parseField, which sets
 * the matching property. serialize writes back only the properties that are non-null. Keys not
 * listed in parseField are ignored, and JSON null values leave properties null. Output keys come
 * out in alphabetical order, not constructor order.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Behavior$$JsonObjectMapper` : JsonMapper<Behavior>() {
    override fun parse(parser: JsonParser): Behavior? {
        val instance = Behavior()
        // A fresh parser sits before any token and needs one step to reach the first. A parser
        // that is already positioned, as when another mapper calls this one, keeps its current
        // token.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Any value other than an object, such as a JSON null or an array, is skipped whole and
        // gives null rather than an empty Behavior.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each pass reads a key, moves to its value, and lets parseField consume it. skipChildren
        // then jumps past any nested object or array the value held, so the next nextToken lands
        // on the following key or the closing brace.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: Behavior, fieldName: String?, parser: JsonParser) {
        // An explicit JSON null gives null. Otherwise getValueAsInt and getValueAsBoolean coerce
        // the value and fall back to 0 or false when it can't be converted, so "abc" for points
        // gives 0. A key with no branch is left alone here and skipped by parse.
        when (fieldName) {
            ("achieved") -> instance.achieved = if (parser.getCurrentToken() != JsonToken.VALUE_NULL) parser.getValueAsInt() else null
            ("can_skip") -> instance.can_skip = if (parser.getCurrentToken() != JsonToken.VALUE_NULL) parser.getValueAsBoolean() else null
            ("consecutive") -> instance.consecutive = if (parser.getCurrentToken() != JsonToken.VALUE_NULL) parser.getValueAsBoolean() else null
            ("period") -> instance.period = if (parser.getCurrentToken() != JsonToken.VALUE_NULL) parser.getValueAsInt() else null
            ("points") -> instance.points = if (parser.getCurrentToken() != JsonToken.VALUE_NULL) parser.getValueAsInt() else null
            ("skipped") -> instance.skipped = if (parser.getCurrentToken() != JsonToken.VALUE_NULL) parser.getValueAsBoolean() else null
            ("type") -> instance.type = parser.getValueAsString(null)
        }
    }

    override fun serialize(`object`: Behavior, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, writeStartObject() and writeEndObject() are skipped, so a caller can put these fields
        // inside an object it writes itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Each property is written only when non-null, so a null is left out instead of written as
        // a JSON null. parse then leaves it null, which keeps it null across a round trip.
        if (`object`.achieved != null) {
            jsonGenerator.writeNumberField("achieved", `object`.achieved!!)
        }
        if (`object`.can_skip != null) {
            jsonGenerator.writeBooleanField("can_skip", `object`.can_skip!!)
        }
        if (`object`.consecutive != null) {
            jsonGenerator.writeBooleanField("consecutive", `object`.consecutive!!)
        }
        if (`object`.period != null) {
            jsonGenerator.writeNumberField("period", `object`.period!!)
        }
        if (`object`.points != null) {
            jsonGenerator.writeNumberField("points", `object`.points!!)
        }
        if (`object`.skipped != null) {
            jsonGenerator.writeBooleanField("skipped", `object`.skipped!!)
        }
        // type uses writeStringField, and the null check above keeps it from ever writing a JSON
        // null.
        if (`object`.type != null) {
            jsonGenerator.writeStringField("type", `object`.type)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
