package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Maps ActivityDataBrush to and from the JSON keys named in its JsonField annotations.
 */
class `ActivityDataBrush$$JsonObjectMapper` : JsonMapper<ActivityDataBrush>() {
	public override fun parse(jsonParser: JsonParser): ActivityDataBrush? {
			val instance = ActivityDataBrush()
			if (jsonParser.z() == null) {
					jsonParser.K()
			}
			// Any input that is not a JSON object yields null rather than an empty instance.
			if (jsonParser.z() != JsonToken.START_OBJECT) {
					jsonParser.L()
					return null
			}
			// Keys may arrive in any order. A repeated key overwrites the earlier value, because
			// each branch is a plain assignment.
			while (jsonParser.K() != JsonToken.END_OBJECT) {
					val fieldName = jsonParser.d()
					jsonParser.K()
					parseField(instance, fieldName, jsonParser)
					jsonParser.L()
			}
			return instance
	}
	/**
	 * Keys not listed here match no branch and are ignored. When called from parse, instance is
	 * never null.
	 */
	public override fun parseField(instance: ActivityDataBrush?, fieldName: String?, jsonParser: JsonParser) {
			if ("active".equals(fieldName)) {
					// An explicit JSON null keeps the property null instead of reading a value.
					instance!!.active = if ((jsonParser.z() == JsonToken.VALUE_NULL)) null else jsonParser.G()
			} else if ("activeBrush".equals(fieldName)) {
					instance!!.activeBrush = jsonParser.f(null)
			} else if ("activeRoutine".equals(fieldName)) {
					instance!!.activeRoutine = jsonParser.f(null)
			} else if ("cleanseMode".equals(fieldName)) {
					instance!!.cleanseMode = jsonParser.f(null)
			} else if ("cleanseType".equals(fieldName)) {
					instance!!.cleanseType = jsonParser.f(null)
			} else if ("expiresIn".equals(fieldName)) {
					instance!!.expiresIn = jsonParser.f(null)
			} else if ("lastRun".equals(fieldName)) {
					instance!!.lastRun = if ((jsonParser.z() == JsonToken.VALUE_NULL)) null else jsonParser.I()
			} else if ("runTime".equals(fieldName)) {
					instance!!.runTime = if ((jsonParser.z() == JsonToken.VALUE_NULL)) null else jsonParser.I()
			} else if ("name".equals(fieldName)) {
					instance!!.name = jsonParser.f(null)
			} else if ("type".equals(fieldName)) {
					instance!!.type = jsonParser.f(null)
			} else if ("usage".equals(fieldName)) {
					instance!!.usage = if ((jsonParser.z() == JsonToken.VALUE_NULL)) null else jsonParser.I()
			}
	}
	/**
	 * Null properties are left out entirely, so after a round trip an absent key and an explicit
	 * null look the same.
	 */
	public override fun serialize(`object`: ActivityDataBrush, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
			if (writeStartAndEnd) {
					jsonGenerator.A()
			}
			if (`object`.active != null) {
					jsonGenerator.a("active", `object`.active!!)
			}
			if (`object`.activeBrush != null) {
					jsonGenerator.a("activeBrush", `object`.activeBrush)
			}
			if (`object`.activeRoutine != null) {
					jsonGenerator.a("activeRoutine", `object`.activeRoutine)
			}
			if (`object`.cleanseMode != null) {
					jsonGenerator.a("cleanseMode", `object`.cleanseMode)
			}
			if (`object`.cleanseType != null) {
					jsonGenerator.a("cleanseType", `object`.cleanseType)
			}
			if (`object`.expiresIn != null) {
					jsonGenerator.a("expiresIn", `object`.expiresIn)
			}
			if (`object`.lastRun != null) {
					jsonGenerator.a("lastRun", `object`.lastRun!!)
			}
			if (`object`.runTime != null) {
					jsonGenerator.a("runTime", `object`.runTime!!)
			}
			if (`object`.name != null) {
					jsonGenerator.a("name", `object`.name)
			}
			if (`object`.type != null) {
					jsonGenerator.a("type", `object`.type)
			}
			if (`object`.usage != null) {
					jsonGenerator.a("usage", `object`.usage!!)
			}
			if (writeStartAndEnd) {
					jsonGenerator.c()
			}
	}
}
