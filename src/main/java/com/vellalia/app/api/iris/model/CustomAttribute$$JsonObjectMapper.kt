package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

// LoganSquare looks this mapper up by the "$$JsonObjectMapper" suffix.
class `CustomAttribute$$JsonObjectMapper`: JsonMapper<CustomAttribute>() {

    /**
     * Returns null for non-object input. A body without the key leaves allowDuplicateRoutineTypes
     * null.
     */
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): CustomAttribute? {
        var instance : CustomAttribute? = CustomAttribute()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() !== JsonToken.START_OBJECT) {
            jsonParser.L()
            return null
        }
        while (jsonParser.K() !== JsonToken.END_OBJECT) {
            var fieldName = jsonParser.d();
            jsonParser.K()
            parseField(instance!!, fieldName, jsonParser)
            jsonParser.L()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(customAttribute: CustomAttribute, fieldName: String?, jsonParser: JsonParser) {
        if ("allowDuplicateRoutineTypes".equals(fieldName)) {
            // An explicit JSON null stays null instead of becoming false.
            customAttribute.allowDuplicateRoutineTypes = if (jsonParser.z() === JsonToken.VALUE_NULL) null else jsonParser.G()
        }
    }

    @Throws(IOException::class)
    override fun serialize(customAttribute: CustomAttribute, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        // Null is omitted, so an absent key and a JSON null serialize the same way.
        customAttribute.allowDuplicateRoutineTypes?.let {
            jsonGenerator.a("allowDuplicateRoutineTypes", it)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
