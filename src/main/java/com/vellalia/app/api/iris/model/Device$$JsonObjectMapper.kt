/*
 * Maps a Device to and from a JSON object whose keys differ from some property names: bleUID fills
 * macAddress and PCBASerialNumber fills pcbaSerialNumber. parse walks the object's keys and routes
 * each value through parseField, which reads strings directly and hands productionTime to the Date
 * type converter registered with LoganSquare. serialize writes only the non-null properties, so a
 * Device with every property null becomes {}.
 */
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
        private var dateTypeConverter: TypeConverter<Date>? = null

        /**
         * Looks the converter up on first use and keeps it in the companion, so later
         * productionTime reads and writes reuse it. The date format is whatever LoganSquare has
         * registered for Date.
         */
        private fun getDateTypeConverter(): TypeConverter<Date> {
            if (null == dateTypeConverter) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }

            return dateTypeConverter!!
        }
    }

    override fun parse(jsonParser: JsonParser): Device? {
        val instance = Device()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            // Each pass reads one key and moves to its value; keys that parseField does not match
            // are left untouched and then skipped.
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()
                parseField(instance, fieldName, jsonParser)
                jsonParser.skipChildren()
            }
            return instance
        }
        jsonParser.skipChildren()
        // A value that is not an object produces no Device.
        return null
    }

    override fun parseField(instance: Device, fieldName: String, jsonParser: JsonParser) {
        if ("deviceColor" == fieldName) {
            // getValueAsString(null) gives null for a JSON null, object or array, and gives the
            // text of a number or boolean, so 5 becomes "5".
            instance.deviceColor = jsonParser.getValueAsString(null)
        } else if ("deviceName" == fieldName) {
            instance.deviceName = jsonParser.getValueAsString(null)
        } else if ("bleUID" == fieldName) {
            instance.macAddress = jsonParser.getValueAsString(null)
        } else if ("modelNumber" == fieldName) {
            instance.modelNumber = jsonParser.getValueAsString(null)
        } else if ("PCBASerialNumber" == fieldName) {
            instance.pcbaSerialNumber = jsonParser.getValueAsString(null)
        } else if ("productionTime" == fieldName) {
            instance.productionTime = getDateTypeConverter().parse(jsonParser)
        } else if ("serialNumber" == fieldName) {
            instance.serialNumber = jsonParser.getValueAsString(null)
        }
    }

    override fun serialize(instance: Device, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.deviceColor != null) {
            jsonGenerator.writeStringField("deviceColor", instance.deviceColor)
        }
        if (instance.deviceName != null) {
            jsonGenerator.writeStringField("deviceName", instance.deviceName)
        }
        if (instance.macAddress != null) {
            jsonGenerator.writeStringField("bleUID", instance.macAddress)
        }
        if (instance.modelNumber != null) {
            jsonGenerator.writeStringField("modelNumber", instance.modelNumber)
        }
        if (instance.pcbaSerialNumber != null) {
            jsonGenerator.writeStringField("PCBASerialNumber", instance.pcbaSerialNumber)
        }
        if (instance.productionTime != null) {
            // The converter writes the productionTime key itself, because its third argument asks
            // it to write the field name.
            getDateTypeConverter().serialize(instance.productionTime, "productionTime", true, jsonGenerator)
        }
        if (instance.serialNumber != null) {
            jsonGenerator.writeStringField("serialNumber", instance.serialNumber)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
