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

    /**
     * Starts from Attribute(), so keys absent from the JSON object keep their null defaults.
     */
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Attribute? {
        var instance : Attribute? = Attribute()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        // Anything other than START_OBJECT here yields null, not an empty Attribute.
        if (jsonParser.z() !== JsonToken.START_OBJECT) {
            jsonParser.L()
            return null
        }
        // Loops until END_OBJECT, handing each entry to parseField by its field name.
        while (jsonParser.K() !== JsonToken.END_OBJECT) {
            var fieldName = jsonParser.d()
            jsonParser.K()
            parseField(instance!!, fieldName, jsonParser)
            jsonParser.L()
        }
        return instance
    }

    /**
     * Names match case-sensitively. An unrecognised name falls through every branch and leaves the
     * attribute untouched, and a repeated name overwrites the earlier value.
     */
    @Throws(IOException::class)
    override fun parseField(attribute: Attribute, fieldName: String?, jsonParser: JsonParser) {
        if ("isActive".equals(fieldName)) {
            attribute.active = jsonParser.f(null)
        }
        else if ("comment".equals(fieldName)) {
            attribute.comment = jsonParser.f(null)
        }
        else if ("createdBy".equals(fieldName)) {
            attribute.createdBy = jsonParser.f(null)
        }
        else if ("createdOn".equals(fieldName)) {
            attribute.createdOn = dateTypeConverter.parse(jsonParser)
        }
        else if ("customerAttributeId".equals(fieldName)) {
            // An explicit JSON null gives a null id instead of a number.
            attribute.customerAttributeId = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.J() else null
        }
        else if ("customerAttributeName".equals(fieldName)) {
            attribute.customerAttributeName = jsonParser.f(null)
        }
        else if ("customerAttributeType".equals(fieldName)) {
            attribute.customerAttributeType = jsonParser.f(null)
        }
        else if ("customerAttributeValue".equals(fieldName)) {
            // Any non-object value, including JSON null, clears the map instead of failing.
            if (jsonParser.z() === JsonToken.START_OBJECT) {
                // This HashMap does not keep key order, unlike the LinkedHashMap rebuilt from a
                // Parcel. A repeated key keeps its last value.
                var hashMap = HashMap<String?, String?>()
                while (jsonParser.K() !== JsonToken.END_OBJECT) {
                    var key = jsonParser.F()
                    jsonParser.K()

                    // A null value is kept as an entry with a null value, not dropped.
                    if (jsonParser.z() === JsonToken.VALUE_NULL) {
                        hashMap.put(key, null)
                    }
                    else {
                        hashMap.put(key, jsonParser.f(null))
                    }
                }
                attribute.customerAttributeValue = hashMap
            }
            else {
                attribute.customerAttributeValue = null
            }
        }
        else if ("customerId".equals(fieldName)) {
            attribute.customerId = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.J() else null
        }
        else if ("externalAttributeId".equals(fieldName)) {
            attribute.externalAttributeId = jsonParser.f(null)
        }
        else if ("sourceSystem".equals(fieldName)) {
            attribute.sourceSystem = jsonParser.f(null)
        }
        else if ("status".equals(fieldName)) {
            attribute.status = jsonParser.f(null)
        }
        else if ("updatedBy".equals(fieldName)) {
            attribute.updatedBy = jsonParser.f(null)
        }
        else if ("updatedOn".equals(fieldName)) {
            attribute.updatedOn = dateTypeConverter.parse(jsonParser)
        }
    }

    /**
     * Null properties are left out entirely, so after a round trip a JSON null and a missing key
     * look the same.
     */
    @Throws(IOException::class)
    override fun serialize(attribute: Attribute, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, these fields go into an object the caller has already
        // opened.
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (attribute.active != null) {
            jsonGenerator.a("isActive", attribute.active)
        }
        if (attribute.comment != null) {
            jsonGenerator.a("comment", attribute.comment)
        }
        if (attribute.createdBy != null) {
            jsonGenerator.a("createdBy", attribute.createdBy)
        }
        if (attribute.createdOn != null) {
            dateTypeConverter.serialize(attribute.createdOn, "createdOn", true, jsonGenerator)
        }
        if (attribute.customerAttributeId != null) {
            jsonGenerator.a("customerAttributeId", attribute.customerAttributeId!!)
        }
        if (attribute.customerAttributeName != null) {
            jsonGenerator.a("customerAttributeName", attribute.customerAttributeName)
        }
        if (attribute.customerAttributeType != null) {
            jsonGenerator.a("customerAttributeType", attribute.customerAttributeType)
        }
        if (attribute.customerAttributeValue != null) {
            jsonGenerator.f("customerAttributeValue")
            jsonGenerator.A()
            for ((innerKey, value) in attribute.customerAttributeValue!!) {
                jsonGenerator.f(innerKey!!.toString())
                if (value != null) {
                    jsonGenerator.h(value)
                }
            }
            jsonGenerator.c()
        }
        if (attribute.customerId != null) {
            jsonGenerator.a("customerId", attribute.customerId!!)
        }
        if (attribute.externalAttributeId != null) {
            jsonGenerator.a("externalAttributeId", attribute.externalAttributeId)
        }
        if (attribute.sourceSystem != null) {
            jsonGenerator.a("sourceSystem", attribute.sourceSystem)
        }
        if (attribute.status != null) {
            jsonGenerator.a("status", attribute.status)
        }
        if (attribute.updatedBy != null) {
            jsonGenerator.a("updatedBy", attribute.updatedBy)
        }
        if (attribute.updatedOn != null) {
            dateTypeConverter.serialize(attribute.updatedOn, "updatedOn", true, jsonGenerator)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }

    companion object {
        private var javaUtilDateTypeConverter: TypeConverter<Date>? = null

        /**
         * The Date converter is fetched from LoganSquare on first use and reused afterwards.
         * createdOn and updatedOn share it.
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
