/*
 * Streams ActivityDataDevice to and from JSON for LoganSquare, following the same parse,
 * parseField and serialize flow as the brush mapper. Two JSON keys differ from their property
 * names: "pairingID" fills pairingId and "UUID" fills uuid. Because key matching is exact and
 * case-sensitive, a payload using "uuid" or "pairingId" would leave those properties null.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataDevice$$JsonObjectMapper` : JsonMapper<ActivityDataDevice>() {
	public override fun parse(jsonParser: JsonParser): ActivityDataDevice? {
			val instance = ActivityDataDevice()
			if (jsonParser.getCurrentToken() == null) {
					jsonParser.nextToken()
			}
			if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
					// A non-object value is consumed so the parser stays aligned for the caller,
					// and the result is null.
					jsonParser.skipChildren()
					return null
			}
			while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
					val fieldName = jsonParser.getCurrentName()
					jsonParser.nextToken()
					parseField(instance, fieldName, jsonParser)
					// parseField reads only scalars, so a nested object or array under any key is
					// skipped here and never stored.
					jsonParser.skipChildren()
			}
			return instance
	}
	public override fun parseField(instance: ActivityDataDevice?, fieldName: String?, jsonParser: JsonParser) {
			if ("chargeLevel".equals(fieldName)) {
					// chargeLevel is the only numeric field; a JSON null keeps it null instead of
					// becoming 0.
					instance!!.chargeLevel = if ((jsonParser.getCurrentToken() == JsonToken.VALUE_NULL)) null else jsonParser.getValueAsInt()
			} else if ("mac".equals(fieldName)) {
					instance!!.mac = jsonParser.getValueAsString(null)
			} else if ("manufacturer".equals(fieldName)) {
					instance!!.manufacturer = jsonParser.getValueAsString(null)
			} else if ("mode".equals(fieldName)) {
					instance!!.mode = jsonParser.getValueAsString(null)
			} else if ("model".equals(fieldName)) {
					instance!!.model = jsonParser.getValueAsString(null)
			} else if ("os".equals(fieldName)) {
					instance!!.os = jsonParser.getValueAsString(null)
			} else if ("osVersion".equals(fieldName)) {
					instance!!.osVersion = jsonParser.getValueAsString(null)
			} else if ("pairingID".equals(fieldName)) {
					instance!!.pairingId = jsonParser.getValueAsString(null)
			} else if ("timestamp".equals(fieldName)) {
					instance!!.timestamp = jsonParser.getValueAsString(null)
			} else if ("UUID".equals(fieldName)) {
					instance!!.uuid = jsonParser.getValueAsString(null)
			}
	}
	public override fun serialize(`object`: ActivityDataDevice, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
			if (writeStartAndEnd) {
					jsonGenerator.writeStartObject()
			}
			if (`object`.chargeLevel != null) {
					jsonGenerator.writeNumberField("chargeLevel", `object`.chargeLevel!!)
			}
			if (`object`.mac != null) {
					jsonGenerator.writeStringField("mac", `object`.mac)
			}
			if (`object`.manufacturer != null) {
					jsonGenerator.writeStringField("manufacturer", `object`.manufacturer)
			}
			if (`object`.mode != null) {
					jsonGenerator.writeStringField("mode", `object`.mode)
			}
			if (`object`.model != null) {
					jsonGenerator.writeStringField("model", `object`.model)
			}
			if (`object`.os != null) {
					jsonGenerator.writeStringField("os", `object`.os)
			}
			if (`object`.osVersion != null) {
					jsonGenerator.writeStringField("osVersion", `object`.osVersion)
			}
			if (`object`.pairingId != null) {
					// The key is written as "pairingID" to match what parseField expects, so that
					// output parses back into the same instance.
					jsonGenerator.writeStringField("pairingID", `object`.pairingId)
			}
			if (`object`.timestamp != null) {
					jsonGenerator.writeStringField("timestamp", `object`.timestamp)
			}
			if (`object`.uuid != null) {
					jsonGenerator.writeStringField("UUID", `object`.uuid)
			}
			if (writeStartAndEnd) {
					jsonGenerator.writeEndObject()
			}
	}
}
