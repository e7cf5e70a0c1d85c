/*
 * Turns JSON objects into Attribute instances and back with Jackson's streaming parser and
 * generator, under LoganSquare's JsonMapper contract. parse checks for an object, walks its fields
 * and hands each value to parseField, which fills the property matching the key and ignores
 * unknown keys. serialize writes only non-null properties, so null and absent come out the same.
 * Both dates go through one Date converter that the companion fetches from LoganSquare on first
 * use and reuses.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.util.Date

// LoganSquare looks this mapper up by the "$$JsonObjectMapper" suffix.
class `Attribute$$JsonObjectMapper` : JsonMapper<Attribute>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Attribute? {
        var instance : Attribute? = Attribute()
        // A fresh parser has no current token, so it is advanced once; one already positioned by
        // an enclosing mapper is left alone.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any other start, such as JSON null or an array, yields null; skipChildren passes over a
        // whole array and does nothing for a scalar.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance!!, fieldName, jsonParser)
            // Passes over any object or array parseField left unread, such as one under an unknown
            // key, so the next nextToken lands on the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(attribute: Attribute, fieldName: String?, jsonParser: JsonParser) {
        // The key isActive fills the property active. getValueAsString gives the null default for
        // JSON null and turns numbers and booleans into text, so true is stored as "true".
        if ("isActive".equals(fieldName)) {
            attribute.active = jsonParser.getValueAsString(null)
        }
        else if ("comment".equals(fieldName)) {
            attribute.comment = jsonParser.getValueAsString(null)
        }
        else if ("createdBy".equals(fieldName)) {
            attribute.createdBy = jsonParser.getValueAsString(null)
        }
        else if ("createdOn".equals(fieldName)) {
            attribute.createdOn = dateTypeConverter.parse(jsonParser)
        }
        else if ("customerAttributeId".equals(fieldName)) {
            // getValueAsLong yields 0 for JSON null, so this check keeps a null id null instead of
            // 0.
            attribute.customerAttributeId = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsLong() else null
        }
        else if ("customerAttributeName".equals(fieldName)) {
            attribute.customerAttributeName = jsonParser.getValueAsString(null)
        }
        else if ("customerAttributeType".equals(fieldName)) {
            attribute.customerAttributeType = jsonParser.getValueAsString(null)
        }
        else if ("customerAttributeValue".equals(fieldName)) {
            // Only a JSON object becomes a map; null or any other value clears the property, and
            // parse then skips an array.
            if (jsonParser.getCurrentToken() === JsonToken.START_OBJECT) {
                // A repeated key overwrites the earlier one, and HashMap keeps no key order, so
                // serialize may write entries in another order.
                var hashMap = HashMap<String?, String?>()
                // Stops on the map's own END_OBJECT, so the skipChildren in parse has nothing left
                // to skip.
                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    var key = jsonParser.getText()
                    jsonParser.nextToken()

                    // A null value is kept as an entry, so the key survives and serialize writes
                    // it back as null.
                    if (jsonParser.getCurrentToken() === JsonToken.VALUE_NULL) {
                        hashMap.put(key, null)
                    }
                    else {
                        hashMap.put(key, jsonParser.getValueAsString(null))
                    }
                }
                attribute.customerAttributeValue = hashMap
            }
            else {
                attribute.customerAttributeValue = null
            }
        }
        else if ("customerId".equals(fieldName)) {
            attribute.customerId = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsLong() else null
        }
        else if ("externalAttributeId".equals(fieldName)) {
            attribute.externalAttributeId = jsonParser.getValueAsString(null)
        }
        else if ("sourceSystem".equals(fieldName)) {
            attribute.sourceSystem = jsonParser.getValueAsString(null)
        }
        else if ("status".equals(fieldName)) {
            attribute.status = jsonParser.getValueAsString(null)
        }
        else if ("updatedBy".equals(fieldName)) {
            attribute.updatedBy = jsonParser.getValueAsString(null)
        }
        else if ("updatedOn".equals(fieldName)) {
            attribute.updatedOn = dateTypeConverter.parse(jsonParser)
        }
    }

    /**
     * writeStartAndEnd is false when the caller has opened the enclosing object and only wants the
     * fields.
     */
    @Throws(IOException::class)
    override fun serialize(attribute: Attribute, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (attribute.active != null) {
            jsonGenerator.writeStringField("isActive", attribute.active)
        }
        if (attribute.comment != null) {
            jsonGenerator.writeStringField("comment", attribute.comment)
        }
        if (attribute.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", attribute.createdBy)
        }
        if (attribute.createdOn != null) {
            // With true as its third argument the converter writes the field name itself, then the
            // date.
            dateTypeConverter.serialize(attribute.createdOn, "createdOn", true, jsonGenerator)
        }
        if (attribute.customerAttributeId != null) {
            jsonGenerator.writeNumberField("customerAttributeId", attribute.customerAttributeId!!)
        }
        if (attribute.customerAttributeName != null) {
            jsonGenerator.writeStringField("customerAttributeName", attribute.customerAttributeName)
        }
        if (attribute.customerAttributeType != null) {
            jsonGenerator.writeStringField("customerAttributeType", attribute.customerAttributeType)
        }
        if (attribute.customerAttributeValue != null) {
            jsonGenerator.writeFieldName("customerAttributeValue")
            jsonGenerator.writeStartObject()
            for ((innerKey, value) in attribute.customerAttributeValue!!) {
                // Every key must be non-null; a null key throws NullPointerException here.
                jsonGenerator.writeFieldName(innerKey!!.toString())
                if (value != null) {
                    jsonGenerator.writeString(value)
                }
                else {
                    jsonGenerator.writeNull()
                }
            }
            jsonGenerator.writeEndObject()
        }
        if (attribute.customerId != null) {
            jsonGenerator.writeNumberField("customerId", attribute.customerId!!)
        }
        if (attribute.externalAttributeId != null) {
            jsonGenerator.writeStringField("externalAttributeId", attribute.externalAttributeId)
        }
        if (attribute.sourceSystem != null) {
            jsonGenerator.writeStringField("sourceSystem", attribute.sourceSystem)
        }
        if (attribute.status != null) {
            jsonGenerator.writeStringField("status", attribute.status)
        }
        if (attribute.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", attribute.updatedBy)
        }
        if (attribute.updatedOn != null) {
            dateTypeConverter.serialize(attribute.updatedOn, "updatedOn", true, jsonGenerator)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private var javaUtilDateTypeConverter: TypeConverter<Date>? = null

        /**
         * Fetches the converter registered for Date on first use and returns the cached one
         * afterwards, shared by all mapper instances.
         */
        private val dateTypeConverter: TypeConverter<Date>
            get() {
                if (javaUtilDateTypeConverter == null) {
                    javaUtilDateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
                }
                return javaUtilDateTypeConverter!!
            }
    }
}
