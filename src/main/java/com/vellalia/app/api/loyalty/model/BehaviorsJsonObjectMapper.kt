/*
 * Converts Behaviors to and from JSON and hands each nested object to the Behavior mapper obtained
 * from LoganSquare. parse uses the same token loop as Behavior's mapper. parseField passes each of
 * the four known keys to behaviorMapper.parse while the parser sits on that key's value. serialize
 * writes each non-null field as a key followed by a complete nested object, and skips null fields
 * entirely.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `Behaviors$$JsonObjectMapper` : JsonMapper<Behaviors>() {
    /**
     * Looked up once per mapper instance and reused for all four fields.
     */
    private val behaviorMapper: JsonMapper<Behavior> = LoganSquare.mapperFor(Behavior::class.java)

    override fun parse(parser: JsonParser): Behaviors? {
        val instance = Behaviors()
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // A non-object value, such as a JSON null or an array, is skipped and yields null instead
        // of an empty Behaviors.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // When behaviorMapper.parse returns, the parser sits on the nested END_OBJECT, so
        // skipChildren does nothing there and the loop's nextToken moves on to the next key.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    /**
     * If a known key holds a non-object, such as null or a number, that field becomes null,
     * because Behavior's mapper returns null for it. Any other key is ignored and skipped by
     * parse.
     */
    override fun parseField(instance: Behaviors, fieldName: String?, parser: JsonParser) {
        when (fieldName) {
            "add points per dollar" -> instance.addPointsPerDollar = behaviorMapper.parse(parser)
            "customer_trigger" -> instance.availablePoints = behaviorMapper.parse(parser)
            "capture new user" -> instance.captureNewUser = behaviorMapper.parse(parser)
            "receipt callback from snipp" -> instance.receiptCallbackFromSnipp = behaviorMapper.parse(parser)
        }
    }

    override fun serialize(`object`: Behaviors, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        // Absent fields are left out. A present field writes its key and then a full nested
        // object. Passing true here makes Behavior's mapper call its writeStartObject() and writeEndObject(); with false those
        // calls are skipped.
        if (`object`.addPointsPerDollar != null) {
            jsonGenerator.writeFieldName("add points per dollar")
            behaviorMapper.serialize(`object`.addPointsPerDollar!!, jsonGenerator, true)
        }

        if (`object`.availablePoints != null) {
            jsonGenerator.writeFieldName("customer_trigger")
            behaviorMapper.serialize(`object`.availablePoints!!, jsonGenerator, true)
        }

        if (`object`.captureNewUser != null) {
            jsonGenerator.writeFieldName("capture new user")
            behaviorMapper.serialize(`object`.captureNewUser!!, jsonGenerator, true)
        }

        if (`object`.receiptCallbackFromSnipp != null) {
            jsonGenerator.writeFieldName("receipt callback from snipp")
            behaviorMapper.serialize(`object`.receiptCallbackFromSnipp!!, jsonGenerator, true)
        }

        // The closing brace is written only when this call opened the object at the start.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
