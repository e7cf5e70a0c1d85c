/*
 * Maps ActivityDataHandle to and from JSON and hands the nested firmwareVersion object to the
 * LoganSquare mapper for ActivityDataHandleFirmwareVersion. parse uses the same token loop as the
 * other mappers. parseField dispatches on the key, and it reads booleans and ints so that an
 * explicit JSON null stays null. serialize writes only non-null fields, in alphabetical key order
 * rather than constructor order, and wraps them in braces only when writeStartAndEnd is true.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ActivityDataHandle$$JsonObjectMapper` : JsonMapper<ActivityDataHandle>() {
    companion object {
        /**
         * The nested mapper is fetched once, when the companion is initialised, and every parse
         * and serialize call reuses it.
         */
        private val firmwareVersionMapper: JsonMapper<ActivityDataHandleFirmwareVersion> =
                LoganSquare.mapperFor<ActivityDataHandleFirmwareVersion>(ActivityDataHandleFirmwareVersion::class.java)
    }

    override fun parse(jp: JsonParser): ActivityDataHandle? {
        val instance = ActivityDataHandle()
        if (jp.getCurrentToken() == null) {
            jp.nextToken()
        }
        if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Fields may arrive in any order. Each value goes to parseField, then skipChildren() is called before
        // the next name.
        while (jp.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jp.getCurrentName()
            jp.nextToken()
            parseField(instance, fieldName, jp)
            jp.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ActivityDataHandle, fieldName: String, jp: JsonParser) {
        // getValueAsBoolean returns true for the JSON literal true, for a non-zero integer or for
        // the text "true", and false for anything else.
        if ("bootLoaderEntry" == fieldName) {
            // An explicit JSON null keeps the field null instead of false or 0. Only other tokens
            // reach getValueAsBoolean() or getValueAsInt().
            instance.bootLoaderEntry =
                    if (jp.getCurrentToken() !== JsonToken.VALUE_NULL) jp.getValueAsBoolean() else null
        } else if ("chargeLevel" == fieldName) {
            // getValueAsInt truncates a fraction (3.7 gives 3), parses numeric text, and gives 0
            // for text it cannot parse.
            instance.chargeLevel =
                    if (jp.getCurrentToken() !== JsonToken.VALUE_NULL) jp.getValueAsInt() else null
        } else if ("firmwareVersion" == fieldName) {
            // The nested parse returns null for any non-object value, so firmwareVersion stays
            // null. On an object it stops on END_OBJECT, which makes the following skipChildren do
            // nothing.
            instance.firmwareVersion = firmwareVersionMapper.parse(jp)
        } else if ("mac" == fieldName) {
            // getValueAsString(null) gives null for JSON null, arrays and objects, and returns
            // numbers and booleans as text, so 5 becomes "5".
            instance.mac = jp.getValueAsString(null)
        } else if ("mode" == fieldName) {
            instance.mode = jp.getValueAsString(null)
        } else if ("runTime" == fieldName) {
            instance.runTime =
                    if (jp.getCurrentToken() !== JsonToken.VALUE_NULL) jp.getValueAsInt() else null
        } else if ("timestamp" == fieldName) {
            instance.timestamp = jp.getValueAsString(null)
        }
    }

    override fun serialize(
            obj: ActivityDataHandle, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj.bootLoaderEntry != null) {
            // The properties are mutable, so Kotlin cannot smart-cast them after the null check,
            // and !! is used to pass a non-null value.
            jsonGenerator.writeBooleanField("bootLoaderEntry", obj.bootLoaderEntry!!)
        }
        if (obj.chargeLevel != null) {
            // chargeLevel is already an Int, so toInt() returns the same value.
            jsonGenerator.writeNumberField("chargeLevel", obj.chargeLevel!!.toInt())
        }
        if (obj.firmwareVersion != null) {
            // The key goes out through writeFieldName() before the nested mapper runs with writeStartAndEnd set
            // to true.
            jsonGenerator.writeFieldName("firmwareVersion")
            firmwareVersionMapper.serialize(obj.firmwareVersion!!, jsonGenerator, true)
        }
        if (obj.mac != null) {
            jsonGenerator.writeStringField("mac", obj.mac!!)
        }
        if (obj.mode != null) {
            jsonGenerator.writeStringField("mode", obj.mode!!)
        }
        if (obj.runTime != null) {
            jsonGenerator.writeNumberField("runTime", obj.runTime!!.toInt())
        }
        if (obj.timestamp != null) {
            jsonGenerator.writeStringField("timestamp", obj.timestamp!!)
        }
        // This closes only the brace that was opened above under the same flag.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
