/*
 * Converts CustomRoutineSettingsData to and from JSON for LoganSquare, using Jackson's streaming
 * parser and generator. parse walks one object key by key and passes each value to parseField,
 * which fills the matching property and ignores unknown keys. serialize writes only the properties
 * that are not null. Both Date fields go through a converter that LoganSquare supplies and the
 * companion caches on first use.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.util.Date

// LoganSquare looks this mapper up by its class name
class `CustomRoutineSettingsData$$JsonObjectMapper` : JsonMapper<CustomRoutineSettingsData>() {

    companion object {
        /**
         * Kept in the companion, so it is shared by every mapper instance once it has been looked
         * up.
         */
        private var dateTypeConverter: TypeConverter<Date>? = null

        private fun getDateTypeConverter(): TypeConverter<Date>? {
            if (dateTypeConverter == null) {
                // Looked up lazily, so the Date converter registered with LoganSquare at first use
                // is the one kept.
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateTypeConverter
        }
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): CustomRoutineSettingsData? {
        var instance: CustomRoutineSettingsData? = CustomRoutineSettingsData()
        // A parser that has not started yet is advanced to its first token, so the START_OBJECT
        // check sees real input.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, such as a JSON null or an array, is skipped whole and
        // yields null rather than an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a key, steps onto its value and lets parseField consume that value.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance!!, fieldName, jsonParser)
            // Skips the nested object or array of an unknown key so the loop resumes at the next
            // key; after a scalar it does nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(`object`: CustomRoutineSettingsData,
                            fieldName: String, jsonParser: JsonParser) {
        if ("createdAt" == fieldName) {
            `object`.createdAt = getDateTypeConverter()!!.parse(jsonParser)
        } else if ("duration" == fieldName) {
            // A JSON null gives null. Otherwise getValueAsInt coerces the value, so the string
            // "30" becomes 30 and a non-numeric value becomes 0.
            `object`.duration = if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("intensity" == fieldName) {
            `object`.intensity = if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("numberOfBeeps" == fieldName) {
            `object`.numberOfBeeps = if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("settingUid" == fieldName) {
            // getValueAsString(null) yields null for a JSON null, an object or an array; numbers
            // and booleans come back as their text.
            `object`.settingUid = jsonParser.getValueAsString(null)
        } else if ("updatedAt" == fieldName) {
            `object`.updatedAt = getDateTypeConverter()!!.parse(jsonParser)
        } else if ("useRegionUid" == fieldName) {
            `object`.useRegionUid = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: CustomRoutineSettingsData, jsonGenerator: JsonGenerator,
                           writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, the fields go into an object that the caller has already
        // opened and will close.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Null properties are left out rather than written as JSON null, so parsing the output
        // leaves them null again.
        if (`object`.createdAt != null) {
            // The converter writes the key itself, and true asks it to include the field name.
            getDateTypeConverter()!!.serialize(`object`.createdAt, "createdAt", true, jsonGenerator)
        }
        if (`object`.duration != null) {
            jsonGenerator.writeNumberField("duration", `object`.duration!!)
        }
        if (`object`.intensity != null) {
            jsonGenerator.writeNumberField("intensity", `object`.intensity!!)
        }
        if (`object`.numberOfBeeps != null) {
            jsonGenerator.writeNumberField("numberOfBeeps", `object`.numberOfBeeps!!)
        }
        if (`object`.settingUid != null) {
            jsonGenerator.writeStringField("settingUid", `object`.settingUid!!)
        }
        if (`object`.updatedAt != null) {
            getDateTypeConverter()!!.serialize(`object`.updatedAt, "updatedAt", true, jsonGenerator)
        }
        if (`object`.useRegionUid != null) {
            jsonGenerator.writeStringField("useRegionUid", `object`.useRegionUid!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
