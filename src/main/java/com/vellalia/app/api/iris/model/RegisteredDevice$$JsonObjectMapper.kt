/*
 * Converts RegisteredDevice to and from JSON. It reuses the PurchasePlace mapper for the nested
 * purchasePlace object and LoganSquare's Date converter for the three date fields. parse steps
 * through one JSON object and routes each field name to parseField, which matches against the JSON
 * keys rather than the property names, so "bleUID" fills macAddress and "isActive" fills active.
 * serialize visits the properties in a fixed order and writes only the non-null ones.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

// LoganSquare finds this mapper by its class name, so the "$$JsonObjectMapper" suffix must stay
class `RegisteredDevice$$JsonObjectMapper` : JsonMapper<RegisteredDevice>() {

    companion object {
        /**
         * Looked up once when the companion is first initialised, then shared by every parse and
         * serialize call on this mapper.
         */
        private val purchasePlaceMapper: JsonMapper<PurchasePlace> = LoganSquare.mapperFor(PurchasePlace::class.java)

        private var dateConverter: TypeConverter<Date>? = null

        /**
         * Fetches the Date converter on first use and returns the cached one after that. The !!
         * throws if the lookup gave null.
         */
        private fun getDateConverter(): TypeConverter<Date> {
            if (dateConverter == null) {
                dateConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateConverter!!
        }
    }

    override fun parse(jsonParser: JsonParser): RegisteredDevice? {
        val instance = RegisteredDevice()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A non-object value, including JSON null, yields null rather than an empty device.
        // skipChildren steps over an array so the caller's parser stays in step.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Consumes any value left unread, for example an unknown field holding an array,
            // before the loop reads the next field name.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: RegisteredDevice, fieldName: String?, jsonParser: JsonParser) {
        // Field names that match no branch fall through and are ignored, and the loop in parse
        // then skips their values.
        if ("isActive" == fieldName) {
            instance.active = jsonParser.getValueAsString(null)
        } else if ("createdBy" == fieldName) {
            instance.createdBy = jsonParser.getValueAsString(null)
        } else if ("createdOn" == fieldName) {
            val converter = getDateConverter()
            instance.createdOn = converter.parse(jsonParser)
        } else if ("customerId" == fieldName) {
            // An explicit JSON null keeps the property null. Otherwise Jackson's valueAsInt
            // converts the token, so 42 and "42" both give 42, while a value it cannot convert
            // gives 0.
            instance.customerId = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
        } else if ("deviceColor" == fieldName) {
            instance.deviceColor = jsonParser.getValueAsString(null)
        } else if ("deviceId" == fieldName) {
            instance.deviceId = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
        } else if ("deviceName" == fieldName) {
            instance.deviceName = jsonParser.getValueAsString(null)
        } else if ("firmwareVersion" == fieldName) {
            instance.firmwareVersion = jsonParser.getValueAsString(null)
        } else if ("bleUID" == fieldName) {
            // The JSON key bleUID is stored in macAddress, and serialize writes it back under the
            // same key.
            instance.macAddress = jsonParser.getValueAsString(null)
        } else if ("modelNumber" == fieldName) {
            instance.modelNumber = jsonParser.getValueAsString(null)
        } else if ("purchaseMonth" == fieldName) {
            instance.purchaseMonth = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
        } else if ("purchasePlace" == fieldName) {
            // The parser is on the nested value here, so a JSON null or any non-object value makes
            // the nested mapper return null.
            instance.purchasePlace = purchasePlaceMapper.parse(jsonParser)
        } else if ("purchaseYear" == fieldName) {
            instance.purchaseYear = if (jsonParser.currentToken != JsonToken.VALUE_NULL) jsonParser.valueAsInt else null
        } else if ("registrationDate" == fieldName) {
            val converter = getDateConverter()
            instance.registrationDate = converter.parse(jsonParser)
        } else if ("serialNumber" == fieldName) {
            instance.serialNumber = jsonParser.getValueAsString(null)
        } else if ("sourceSystem" == fieldName) {
            instance.sourceSystem = jsonParser.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance.status = jsonParser.getValueAsString(null)
        } else if ("updatedBy" == fieldName) {
            instance.updatedBy = jsonParser.getValueAsString(null)
        } else if ("updatedOn" == fieldName) {
            val converter = getDateConverter()
            instance.updatedOn = converter.parse(jsonParser)
        }
    }

    override fun serialize(`object`: RegisteredDevice, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {

        // With writeStartAndEnd false, only the fields are written, so a caller that already
        // opened an object can add them into it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.active != null) {
            jsonGenerator.writeStringField("isActive", `object`.active)
        }
        if (`object`.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", `object`.createdBy)
        }
        if (`object`.createdOn != null) {
            // The true flag has the converter write the field name before the value, as
            // writeStringField does for the string fields.
            getDateConverter().serialize(`object`.createdOn, "createdOn", true, jsonGenerator)
        }
        if (`object`.customerId != null) {
            // The null check above is what makes the !! hold. The mutable property is read again
            // here rather than smart-cast.
            jsonGenerator.writeNumberField("customerId", `object`.customerId!!)
        }
        if (`object`.deviceColor != null) {
            jsonGenerator.writeStringField("deviceColor", `object`.deviceColor)
        }
        if (`object`.deviceId != null) {
            jsonGenerator.writeNumberField("deviceId", `object`.deviceId!!)
        }
        if (`object`.deviceName != null) {
            jsonGenerator.writeStringField("deviceName", `object`.deviceName)
        }
        if (`object`.firmwareVersion != null) {
            jsonGenerator.writeStringField("firmwareVersion", `object`.firmwareVersion)
        }
        if (`object`.macAddress != null) {
            jsonGenerator.writeStringField("bleUID", `object`.macAddress)
        }
        if (`object`.modelNumber != null) {
            jsonGenerator.writeStringField("modelNumber", `object`.modelNumber)
        }
        if (`object`.purchaseMonth != null) {
            jsonGenerator.writeNumberField("purchaseMonth", `object`.purchaseMonth!!)
        }
        if (`object`.purchasePlace != null) {
            // The field name is written here and the nested mapper adds the braces, so
            // purchasePlace appears as {"storeName":...}. With a null storeName it comes out as an
            // empty object {}.
            jsonGenerator.writeFieldName("purchasePlace")
            purchasePlaceMapper.serialize(`object`.purchasePlace, jsonGenerator, true)
        }
        if (`object`.purchaseYear != null) {
            jsonGenerator.writeNumberField("purchaseYear", `object`.purchaseYear!!)
        }
        if (`object`.registrationDate != null) {
            getDateConverter().serialize(`object`.registrationDate, "registrationDate", true, jsonGenerator)
        }
        // Reads serialNumber through the second accessor, which returns the same property.
        if (`object`.getSerialNumberAlt() != null) {
            jsonGenerator.writeStringField("serialNumber", `object`.getSerialNumberAlt())
        }
        if (`object`.sourceSystem != null) {
            jsonGenerator.writeStringField("sourceSystem", `object`.sourceSystem)
        }
        if (`object`.status != null) {
            jsonGenerator.writeStringField("status", `object`.status)
        }
        if (`object`.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", `object`.updatedBy)
        }
        if (`object`.updatedOn != null) {
            getDateConverter().serialize(`object`.updatedOn, "updatedOn", true, jsonGenerator)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
