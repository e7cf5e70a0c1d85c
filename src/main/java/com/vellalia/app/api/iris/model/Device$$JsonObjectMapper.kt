package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `Device$$JsonObjectMapper` : JsonMapper<Device>() {

    companion object {
        /**
         * Looked up on first use through getDateTypeConverter and kept for later calls, so read it
         * only through that function.
         */
        private var dateTypeConverter: TypeConverter<Date>? = null

        private fun getDateTypeConverter(): TypeConverter<Date> {
            if (null == dateTypeConverter) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }

            return dateTypeConverter!!
        }
    }

    /**
     * Yields null when the checked token is not START_OBJECT. Keys not listed in parseField are
     * ignored, so their properties stay null.
     */
    override fun parse(jsonParser: JsonParser): Device? {
        val instance = Device()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        if (jsonParser.z() == JsonToken.START_OBJECT) {
            while (jsonParser.K() != JsonToken.END_OBJECT) {
                val fieldName = jsonParser.d()
                jsonParser.K()
                parseField(instance, fieldName, jsonParser)
                jsonParser.L()
            }
            return instance
        }
        jsonParser.L()
        return null
    }

    override fun parseField(instance: Device, fieldName: String, jsonParser: JsonParser) {
        if ("deviceColor" == fieldName) {
            instance.deviceColor = jsonParser.f(null)
        } else if ("deviceName" == fieldName) {
            instance.deviceName = jsonParser.f(null)
        } else if ("bleUID" == fieldName) {
            instance.macAddress = jsonParser.f(null)
        } else if ("modelNumber" == fieldName) {
            instance.modelNumber = jsonParser.f(null)
        } else if ("PCBASerialNumber" == fieldName) {
            instance.pcbaSerialNumber = jsonParser.f(null)
        } else if ("productionTime" == fieldName) {
            // productionTime goes through the Date converter registered with LoganSquare rather
            // than being read as a plain string.
            instance.productionTime = getDateTypeConverter().parse(jsonParser)
        } else if ("serialNumber" == fieldName) {
            instance.serialNumber = jsonParser.f(null)
        }
    }

    /**
     * Null properties are left out entirely. Parsing the output back leaves them at their null
     * defaults, so the round trip keeps them null.
     */
    override fun serialize(instance: Device, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        if (instance.deviceColor != null) {
            jsonGenerator.a("deviceColor", instance.deviceColor)
        }
        if (instance.deviceName != null) {
            jsonGenerator.a("deviceName", instance.deviceName)
        }
        if (instance.macAddress != null) {
            jsonGenerator.a("bleUID", instance.macAddress)
        }
        if (instance.modelNumber != null) {
            jsonGenerator.a("modelNumber", instance.modelNumber)
        }
        if (instance.pcbaSerialNumber != null) {
            jsonGenerator.a("PCBASerialNumber", instance.pcbaSerialNumber)
        }
        if (instance.productionTime != null) {
            getDateTypeConverter().serialize(instance.productionTime, "productionTime", true, jsonGenerator)
        }
        if (instance.serialNumber != null) {
            jsonGenerator.a("serialNumber", instance.serialNumber)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
