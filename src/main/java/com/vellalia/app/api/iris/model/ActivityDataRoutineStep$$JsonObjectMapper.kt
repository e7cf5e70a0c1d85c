package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataRoutineStep$$JsonObjectMapper` : JsonMapper<ActivityDataRoutineStep>() {

    /**
     * Returns null when the current token is not an object start, so a "stages" entry that is not
     * an object gives a null step.
     */
    override fun parse(jsonParser: JsonParser): ActivityDataRoutineStep? =
            ActivityDataRoutineStep().run {
                if (jsonParser.z() == null) {
                    jsonParser.K()
                }
                if (jsonParser.z() != JsonToken.START_OBJECT) {
                    jsonParser.L()
                    return@run null
                }
                // One key/value pair per pass until the object closes. Unknown keys are ignored by
                // parseField.
                while (jsonParser.K() != JsonToken.END_OBJECT) {
                    val fieldName = jsonParser.d()
                    jsonParser.K()
                    parseField(this, fieldName, jsonParser)
                    jsonParser.L()
                }
                this
            }

    /**
     * Null properties are omitted rather than written as JSON null, and keys are written
     * alphabetically. When called from ActivityDataRoutine, writeStartAndEnd is true, so each step
     * gets its own braces.
     */
    override fun serialize(`object`: ActivityDataRoutineStep, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) =
            `object`.run {
                if (writeStartAndEnd) {
                    jsonGenerator.A()
                }
                if (this.beepFrequency != null) {
                    jsonGenerator.a("beepFrequency", this.beepFrequency)
                }
                if (this.duration != null) {
                    jsonGenerator.a("duration", this.duration)
                }
                if (this.id != null) {
                    jsonGenerator.a("id", this.id)
                }
                if (this.intensity != null) {
                    jsonGenerator.a("intensity", this.intensity)
                }
                if (this.region != null) {
                    jsonGenerator.a("region", this.region)
                }
                if (writeStartAndEnd) {
                    jsonGenerator.c()
                }
            }

    /**
     * Only these five keys are recognised. Any other name falls through the when and leaves the
     * object unchanged.
     */
    override fun parseField(`object`: ActivityDataRoutineStep, fieldName: String?, jsonParser: JsonParser) {
        `object`.run {
            when {
                "beepFrequency" == fieldName -> {
                    beepFrequency = jsonParser.f(null)
                }
                "duration" == fieldName -> {
                    duration = jsonParser.f(null)
                }
                "id" == fieldName -> {
                    id = jsonParser.f(null)
                }
                "intensity" == fieldName -> {
                    intensity = jsonParser.f(null)
                }
                "region" == fieldName -> {
                    region = jsonParser.f(null)
                }
            }
        }
    }

}
