/*
 * Maps VellaliaCustomer to and from JSON, handling its own "c_" keys and passing every other key
 * to the mapper for the base Customer class. parse walks the root object key by key and calls
 * parseField, whose last branch delegates to the parent mapper, so base fields are filled by the
 * same loop. serialize writes the non-null own fields first and then asks the parent mapper to
 * append its fields into the same object without braces. The parent mapper is looked up once when
 * the companion initializes, while the Date converter is fetched on first use and kept.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import io.getpivot.demandware.model.Customer

import java.util.ArrayList
import java.util.Date

class `VellaliaCustomer$$JsonObjectMapper` : JsonMapper<VellaliaCustomer>() {

    companion object {

        private val parentObjectMapper: JsonMapper<Customer> = LoganSquare.mapperFor<Customer>(Customer::class.java)

        private var dateTypeConverter: TypeConverter<Date>? = null

        /**
         * Returns the cached converter, asking LoganSquare for the registered Date converter only
         * while the cache is still null.
         */
        private fun getDateTypeConverter(): TypeConverter<Date> {
            if (dateTypeConverter == null) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateTypeConverter!!
        }
    }

    override
    fun parse(jsonParser: JsonParser): VellaliaCustomer? {
        var instance: VellaliaCustomer?
        instance = VellaliaCustomer()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            instance = null
        } else {
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val fieldName = jsonParser.getCurrentName()
                jsonParser.nextToken()
                parseField(instance, fieldName, jsonParser)
                // Skips the value of a key the parent also ignored when it is an object or array;
                // after the tier array it does nothing, because the parser already sits on the
                // closing bracket.
                jsonParser.skipChildren()
            }
        }
        return instance
    }

    override fun parseField(instance: VellaliaCustomer, fieldName: String, jsonParser: JsonParser) {
        if ("c_companyCustomer" == fieldName) {
            instance.companyCustomer = jsonParser.getValueAsString(null)
        } else if ("c_isLoyaltyCustomer" == fieldName) {
            // A JSON null leaves the Boolean null instead of reading as false, which is what
            // getValueAsBoolean would return for it.
            instance.loyaltyCustomer = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
        } else if ("c_registeredProductsJSON" == fieldName) {
            instance.registeredProductsJson = jsonParser.getValueAsString(null)
        } else if ("c_smAuthToken" == fieldName) {
            instance.obveFenAuthToken = jsonParser.getValueAsString(null)
        } else if ("c_smAvailable_points" == fieldName) {
            // Same null check for points: without it a JSON null would read as 0.0.
            instance.obveFenAvailablePoints = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsDouble() else null
        } else if ("c_smLoyaltyOptIn" == fieldName) {
            instance.obveFenLoyaltyOptIn = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
        } else if ("c_smAccountStatus" == fieldName) {
            instance.sessionMMAccountStatus = jsonParser.getValueAsString(null)
        } else if ("c_smMember_Since" == fieldName) {
            instance.obveFenMemberSince = getDateTypeConverter().parse(jsonParser)
        } else if ("c_smSuspended" == fieldName) {
            instance.obveFenSuspended = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
        } else if ("c_smTierLevels" == fieldName) {
            // Any value that is not an array, a JSON null included, sets the list to null; for
            // example "gold" gives null and ["gold","silver"] gives a two-element list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                val collection = ArrayList<String>()
                // Reads elements until the closing bracket; a JSON null element is added as null.
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    val instance2 = jsonParser.getValueAsString(null)
                    collection.add(instance2)
                }
                instance.obveFenTierLevels = collection
            } else {
                instance.obveFenTierLevels = null
            }
        } else if ("c_smUUID" == fieldName) {
            instance.obveFenUuid = jsonParser.getValueAsString(null)
        } else {
            // Keys not matched above, unknown ones included, go to the base Customer mapper.
            parentObjectMapper.parseField(instance, fieldName, jsonParser)
        }
    }

    override fun serialize(`object`: VellaliaCustomer, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.companyCustomer != null) {
            jsonGenerator.writeStringField("c_companyCustomer", `object`.companyCustomer)
        }
        if (`object`.loyaltyCustomer != null) {
            // The !! is covered by the null check above; null fields are omitted rather than
            // written as JSON null.
            jsonGenerator.writeBooleanField("c_isLoyaltyCustomer", `object`.loyaltyCustomer!!)
        }
        if (`object`.registeredProductsJson != null) {
            jsonGenerator.writeStringField("c_registeredProductsJSON", `object`.registeredProductsJson)
        }
        if (`object`.obveFenAuthToken != null) {
            jsonGenerator.writeStringField("c_smAuthToken", `object`.obveFenAuthToken)
        }
        if (`object`.obveFenAvailablePoints != null) {
            jsonGenerator.writeNumberField("c_smAvailable_points", `object`.obveFenAvailablePoints!!)
        }
        if (`object`.obveFenLoyaltyOptIn != null) {
            jsonGenerator.writeBooleanField("c_smLoyaltyOptIn", `object`.obveFenLoyaltyOptIn!!)
        }
        if (`object`.sessionMMAccountStatus != null) {
            jsonGenerator.writeStringField("c_smAccountStatus", `object`.sessionMMAccountStatus)
        }
        if (`object`.obveFenMemberSince != null) {
            // The converter writes the key itself, because its third argument asks for the field
            // name to be written.
            getDateTypeConverter().serialize(`object`.obveFenMemberSince!!, "c_smMember_Since", true, jsonGenerator)
        }
        if (`object`.obveFenSuspended != null) {
            jsonGenerator.writeBooleanField("c_smSuspended", `object`.obveFenSuspended!!)
        }
        val lista = `object`.obveFenTierLevels
        if (lista != null) {
            jsonGenerator.writeFieldName("c_smTierLevels")
            jsonGenerator.writeStartArray()
            for (stringElement in lista) {
                // Null elements are dropped, so a list holding "gold" and null is written as
                // ["gold"].
                if (stringElement != null) {
                    jsonGenerator.writeString(stringElement)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.obveFenUuid != null) {
            jsonGenerator.writeStringField("c_smUUID", `object`.obveFenUuid)
        }
        // Passing false keeps the parent from opening or closing an object, so the base fields
        // land inside the one already started; the closing brace must come after this call.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
