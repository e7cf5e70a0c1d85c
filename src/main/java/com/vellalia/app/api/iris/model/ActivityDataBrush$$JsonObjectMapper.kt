/*
 * Converts ActivityDataBrush to and from JSON by streaming Jackson tokens, as a LoganSquare
 * JsonMapper. parse creates an empty instance, steps through the object's fields and hands each
 * name with its value token to parseField, which sets the matching property. serialize writes the
 * properties back under the same JSON keys. Null properties are left out of the output, and JSON
 * keys with no matching branch are ignored on input.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataBrush$$JsonObjectMapper` : JsonMapper<ActivityDataBrush>() {
	public override fun parse(jsonParser: JsonParser): ActivityDataBrush? {
			val instance = ActivityDataBrush()
			// A parser that has not been advanced yet has no current token, so it is moved to the
			// first token before the object check.
			if (jsonParser.getCurrentToken() == null) {
					jsonParser.nextToken()
			}
			// Anything other than an object, such as a JSON null or an array, is skipped whole and
			// yields null rather than an empty instance.
			if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
					jsonParser.skipChildren()
					return null
			}
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
					val fieldName = jsonParser.getCurrentName()
					// Moves from the field-name token to its value token, which is what parseField
					// reads.
					jsonParser.nextToken()
					parseField(instance, fieldName, jsonParser)
					// If the value was an object or array, this skips to its end so the loop
					// resumes at the next field name; for a scalar it does nothing.
					jsonParser.skipChildren()
			}
			return instance
	}
	public override fun parseField(instance: ActivityDataBrush?, fieldName: String?, jsonParser: JsonParser) {
			if ("active".equals(fieldName)) {
					// An explicit JSON null keeps the property null; any other token is coerced by
					// Jackson, so the string "true" gives true.
					instance!!.active = if ((jsonParser.getCurrentToken() == JsonToken.VALUE_NULL)) null else jsonParser.getValueAsBoolean()
			} else if ("activeBrush".equals(fieldName)) {
					instance!!.activeBrush = jsonParser.getValueAsString(null)
			} else if ("activeRoutine".equals(fieldName)) {
					instance!!.activeRoutine = jsonParser.getValueAsString(null)
			} else if ("cleanseMode".equals(fieldName)) {
					instance!!.cleanseMode = jsonParser.getValueAsString(null)
			} else if ("cleanseType".equals(fieldName)) {
					instance!!.cleanseType = jsonParser.getValueAsString(null)
			} else if ("expiresIn".equals(fieldName)) {
					instance!!.expiresIn = jsonParser.getValueAsString(null)
			} else if ("lastRun".equals(fieldName)) {
					// The integer fields follow the same null rule, but a value Jackson cannot
					// convert gives 0 rather than null.
					instance!!.lastRun = if ((jsonParser.getCurrentToken() == JsonToken.VALUE_NULL)) null else jsonParser.getValueAsInt()
			} else if ("runTime".equals(fieldName)) {
					instance!!.runTime = if ((jsonParser.getCurrentToken() == JsonToken.VALUE_NULL)) null else jsonParser.getValueAsInt()
			} else if ("name".equals(fieldName)) {
					instance!!.name = jsonParser.getValueAsString(null)
			} else if ("type".equals(fieldName)) {
					instance!!.type = jsonParser.getValueAsString(null)
			} else if ("usage".equals(fieldName)) {
					instance!!.usage = if ((jsonParser.getCurrentToken() == JsonToken.VALUE_NULL)) null else jsonParser.getValueAsInt()
			}
	}
	public override fun serialize(`object`: ActivityDataBrush, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
			// Passing false lets a caller that has already opened an enclosing object write these
			// fields into it.
			if (writeStartAndEnd) {
					jsonGenerator.writeStartObject()
			}
			if (`object`.active != null) {
					jsonGenerator.writeBooleanField("active", `object`.active!!)
			}
			if (`object`.activeBrush != null) {
					jsonGenerator.writeStringField("activeBrush", `object`.activeBrush)
			}
			if (`object`.activeRoutine != null) {
					jsonGenerator.writeStringField("activeRoutine", `object`.activeRoutine)
			}
			if (`object`.cleanseMode != null) {
					jsonGenerator.writeStringField("cleanseMode", `object`.cleanseMode)
			}
			if (`object`.cleanseType != null) {
					jsonGenerator.writeStringField("cleanseType", `object`.cleanseType)
			}
			if (`object`.expiresIn != null) {
					jsonGenerator.writeStringField("expiresIn", `object`.expiresIn)
			}
			if (`object`.lastRun != null) {
					jsonGenerator.writeNumberField("lastRun", `object`.lastRun!!)
			}
			if (`object`.runTime != null) {
					jsonGenerator.writeNumberField("runTime", `object`.runTime!!)
			}
			if (`object`.name != null) {
					jsonGenerator.writeStringField("name", `object`.name)
			}
			if (`object`.type != null) {
					jsonGenerator.writeStringField("type", `object`.type)
			}
			if (`object`.usage != null) {
					jsonGenerator.writeNumberField("usage", `object`.usage!!)
			}
			if (writeStartAndEnd) {
					jsonGenerator.writeEndObject()
			}
	}
}
