package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Maps ActivityDataDevice using the exact JSON keys from its annotations.
 */
class `ActivityDataDevice$$JsonObjectMapper` : JsonMapper<ActivityDataDevice>() {
	public override fun parse(jsonParser: JsonParser): ActivityDataDevice? {
			val instance = ActivityDataDevice()
			if (jsonParser.z() == null) {
					jsonParser.K()
			}
			// Input that is not a JSON object returns null.
			if (jsonParser.z() != JsonToken.START_OBJECT) {
					jsonParser.L()
					return null
			}
			// Fields are read in whatever order they appear, and a later duplicate replaces an
			// earlier one.
			while (jsonParser.K() != JsonToken.END_OBJECT) {
					val fieldName = jsonParser.d()
					jsonParser.K()
					parseField(instance, fieldName, jsonParser)
					jsonParser.L()
			}
			return instance
	}
	/**
	 * Key matching is case-sensitive, so "uuid" and "pairingId" are ignored. Only "UUID" and
	 * "pairingID" match.
	 */
	public override fun parseField(instance: ActivityDataDevice?, fieldName: String?, jsonParser: JsonParser) {
			if ("chargeLevel".equals(fieldName)) {
					// A JSON null leaves chargeLevel null rather than reading a number.
					instance!!.chargeLevel = if ((jsonParser.z() == JsonToken.VALUE_NULL)) null else jsonParser.I()
			} else if ("mac".equals(fieldName)) {
					instance!!.mac = jsonParser.f(null)
			} else if ("manufacturer".equals(fieldName)) {
					instance!!.manufacturer = jsonParser.f(null)
			} else if ("mode".equals(fieldName)) {
					instance!!.mode = jsonParser.f(null)
			} else if ("model".equals(fieldName)) {
					instance!!.model = jsonParser.f(null)
			} else if ("os".equals(fieldName)) {
					instance!!.os = jsonParser.f(null)
			} else if ("osVersion".equals(fieldName)) {
					instance!!.osVersion = jsonParser.f(null)
			} else if ("pairingID".equals(fieldName)) {
					instance!!.pairingId = jsonParser.f(null)
			} else if ("timestamp".equals(fieldName)) {
					instance!!.timestamp = jsonParser.f(null)
			} else if ("UUID".equals(fieldName)) {
					instance!!.uuid = jsonParser.f(null)
			}
	}
	/**
	 * Only non-null properties are written, so null fields are absent from the output.
	 */
	public override fun serialize(`object`: ActivityDataDevice, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
			if (writeStartAndEnd) {
					jsonGenerator.A()
			}
			if (`object`.chargeLevel != null) {
					jsonGenerator.a("chargeLevel", `object`.chargeLevel!!)
			}
			if (`object`.mac != null) {
					jsonGenerator.a("mac", `object`.mac)
			}
			if (`object`.manufacturer != null) {
					jsonGenerator.a("manufacturer", `object`.manufacturer)
			}
			if (`object`.mode != null) {
					jsonGenerator.a("mode", `object`.mode)
			}
			if (`object`.model != null) {
					jsonGenerator.a("model", `object`.model)
			}
			if (`object`.os != null) {
					jsonGenerator.a("os", `object`.os)
			}
			if (`object`.osVersion != null) {
					jsonGenerator.a("osVersion", `object`.osVersion)
			}
			if (`object`.pairingId != null) {
					jsonGenerator.a("pairingID", `object`.pairingId)
			}
			if (`object`.timestamp != null) {
					jsonGenerator.a("timestamp", `object`.timestamp)
			}
			if (`object`.uuid != null) {
					jsonGenerator.a("UUID", `object`.uuid)
			}
			if (writeStartAndEnd) {
					jsonGenerator.c()
			}
	}
}
