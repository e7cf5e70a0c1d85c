/*
 * Converts Accessory objects to and from JSON with Jackson's streaming parser and generator, in
 * the form of a LoganSquare JsonMapper. parse walks one JSON object and, for each key, moves the
 * parser onto the value before parseField copies it into the matching property. serialize writes
 * every non-null property under its JSON key, so null and absent properties come out the same.
 * Both date fields use one Date converter that is fetched from LoganSquare on first use and then
 * kept in a field shared by parsing and serializing.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

@Suppress("ReplaceGetOrSet")
class `Accessory$$JsonObjectMapper` : JsonMapper<Accessory>() {
    /**
     * Stays null until the first date field is read or written, then holds the converter for every
     * later call.
     */
    private var javaUtilDateTypeConverter: TypeConverter<Date>? = null

    private fun getjavaUtilDateTypeConverter(): TypeConverter<Date>  {
        if (javaUtilDateTypeConverter == null) {
            javaUtilDateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
        }
        return javaUtilDateTypeConverter!!
    }

    override fun parse(jsonParser: JsonParser): Accessory? {
        val instance = Accessory()
        // A parser that has not been advanced yet has no current token, so step once to reach what
        // should be the object's opening brace.
        if (jsonParser.getCurrentToken() === null) {
            jsonParser.nextToken()
        }
        // Arrays and scalar values are consumed whole and give null, not an empty Accessory.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            // Step from the key to its value, because parseField reads the current token.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // For an object or array value, which no branch reads, this consumes the whole value
            // so the next step lands on the next key; for scalars it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Keys with no branch are ignored. For the string fields, getValueAsString(null) gives null
     * for a JSON null, an object or an array, and gives the text form of numbers and booleans.
     */
    override fun parseField(instance: Accessory, fieldName: String?, jsonParser: JsonParser) {
        when {
            "accessoryDesc".equals(fieldName) -> {
                instance.accessoryDesc = jsonParser.getValueAsString(null)
            }
            "accessoryName".equals(fieldName) -> {
                instance.accessoryName = jsonParser.getValueAsString(null)
            }
            "isActive".equals(fieldName) -> {
                // The JSON key isActive fills the property active, as text, so true arrives as
                // "true".
                instance.active = jsonParser.getValueAsString(null)
            }
            "comment".equals(fieldName) -> {
                instance.comment = jsonParser.getValueAsString(null)
            }
            "createdBy".equals(fieldName) -> {
                instance.createdBy = jsonParser.getValueAsString(null)
            }
            "createdOn".equals(fieldName) -> {
                instance.createdOn = getjavaUtilDateTypeConverter().parse(jsonParser)
            }
            "customAttribute".equals(fieldName) -> {
                instance.customAttribute = jsonParser.getValueAsString(null)
            }
            "customData".equals(fieldName) -> {
                instance.customData = jsonParser.getValueAsString(null)
            }
            "customerId".equals(fieldName) -> {
                // A JSON null is checked first so the property becomes null; any other token is
                // read as a number.
                instance.customerId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getLongValue() else null
            }
            "deviceId".equals(fieldName) -> {
                instance.deviceId = jsonParser.getValueAsString(null)
            }
            "externalAccessoryId".equals(fieldName) -> {
                instance.externalAccessoryId = jsonParser.getValueAsString(null)
            }
            "id".equals(fieldName) -> {
                // The JSON key "id" fills recordId.
                instance.recordId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getLongValue() else null
            }
            "sourceSystem".equals(fieldName) -> {
                instance.sourceSystem = jsonParser.getValueAsString(null)
            }
            "status".equals(fieldName) -> {
                instance.status = jsonParser.getValueAsString(null)
            }
            "updatedBy".equals(fieldName) -> {
                instance.updatedBy = jsonParser.getValueAsString(null)
            }
            "updatedOn".equals(fieldName) -> {
                instance.updatedOn = getjavaUtilDateTypeConverter().parse(jsonParser)
            }
        }
    }

    /**
     * When writeStartAndEnd is false, only the fields are written, into an object the caller has
     * already opened and will close.
     */
    override fun serialize(`object`: Accessory, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.accessoryDesc != null) {
            jsonGenerator.writeStringField("accessoryDesc", `object`.accessoryDesc!!)
        }
        if (`object`.accessoryName != null) {
            jsonGenerator.writeStringField("accessoryName", `object`.accessoryName!!)
        }
        if (`object`.active != null) {
            jsonGenerator.writeStringField("isActive", `object`.active!!)
        }
        if (`object`.comment != null) {
            jsonGenerator.writeStringField("comment", `object`.comment!!)
        }
        if (`object`.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", `object`.createdBy!!)
        }
        // Copied to a local because a mutable property cannot be smart-cast after its null check.
        val lganCreatedOn = `object`.createdOn
        if (lganCreatedOn != null) {
            // The true argument makes the converter write the "createdOn" key before the value.
            getjavaUtilDateTypeConverter().serialize(lganCreatedOn, "createdOn", true, jsonGenerator)
        }
        if (`object`.customAttribute != null) {
            jsonGenerator.writeStringField("customAttribute", `object`.customAttribute!!)
        }
        if (`object`.customData != null) {
            jsonGenerator.writeStringField("customData", `object`.customData!!)
        }
        if (`object`.customerId != null) {
            jsonGenerator.writeNumberField("customerId", `object`.customerId!!)
        }
        if (`object`.deviceId != null) {
            jsonGenerator.writeStringField("deviceId", `object`.deviceId!!)
        }
        if (`object`.externalAccessoryId != null) {
            jsonGenerator.writeStringField("externalAccessoryId", `object`.externalAccessoryId!!)
        }
        if (`object`.recordId != null) {
            // recordId goes back out under "id", the same key parseField reads it from.
            jsonGenerator.writeNumberField("id", `object`.recordId!!)
        }
        if (`object`.sourceSystem != null) {
            jsonGenerator.writeStringField("sourceSystem", `object`.sourceSystem!!)
        }
        if (`object`.status != null) {
            jsonGenerator.writeStringField("status", `object`.status!!)
        }
        if (`object`.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", `object`.updatedBy!!)
        }
        val lganUpdatedOn = `object`.updatedOn
        if (lganUpdatedOn != null) {
            getjavaUtilDateTypeConverter().serialize(lganUpdatedOn, "updatedOn", true, jsonGenerator)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
