package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * The name follows the Behavior$$JsonObjectMapper form that LoganSquare uses to find the mapper
 * for Behavior.
 */
class `Behavior$$JsonObjectMapper` : JsonMapper<Behavior>() {
    /**
     * Returns null when the value is not an object. A key not listed in parseField leaves its
     * property at the default null.
     */
    override fun parse(parser: JsonParser): Behavior? {
        val instance = Behavior()
        if (parser.z() == null) {
            parser.K()
        }
        if (parser.z() != JsonToken.START_OBJECT) {
            parser.L()
            return null
        }
        while (parser.K() != JsonToken.END_OBJECT) {
            val fieldName = parser.d()
            parser.K()
            parseField(instance, fieldName, parser)
            parser.L()
        }
        return instance
    }

    override fun parseField(instance: Behavior, fieldName: String?, parser: JsonParser) {
        // A JSON null leaves the property null rather than 0 or false, so a missing value stays
        // distinct from zero.
        when (fieldName) {
            ("achieved") -> instance.achieved = if (parser.z() != JsonToken.VALUE_NULL) parser.I() else null
            ("can_skip") -> instance.can_skip = if (parser.z() != JsonToken.VALUE_NULL) parser.G() else null
            ("consecutive") -> instance.consecutive = if (parser.z() != JsonToken.VALUE_NULL) parser.G() else null
            ("period") -> instance.period = if (parser.z() != JsonToken.VALUE_NULL) parser.I() else null
            ("points") -> instance.points = if (parser.z() != JsonToken.VALUE_NULL) parser.I() else null
            ("skipped") -> instance.skipped = if (parser.z() != JsonToken.VALUE_NULL) parser.G() else null
            ("type") -> instance.type = parser.f(null)
        }
    }

    /**
     * Null properties are left out rather than written as JSON null, so parsing the output gives
     * them back as null. Keys are written in alphabetical order.
     */
    override fun serialize(`object`: Behavior, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, A() and c() are skipped, so a caller can put these fields
        // inside an object it writes itself.
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (`object`.achieved != null) {
            jsonGenerator.a("achieved", `object`.achieved!!)
        }
        if (`object`.can_skip != null) {
            jsonGenerator.a("can_skip", `object`.can_skip!!)
        }
        if (`object`.consecutive != null) {
            jsonGenerator.a("consecutive", `object`.consecutive!!)
        }
        if (`object`.period != null) {
            jsonGenerator.a("period", `object`.period!!)
        }
        if (`object`.points != null) {
            jsonGenerator.a("points", `object`.points!!)
        }
        if (`object`.skipped != null) {
            jsonGenerator.a("skipped", `object`.skipped!!)
        }
        if (`object`.type != null) {
            jsonGenerator.a("type", `object`.type)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
