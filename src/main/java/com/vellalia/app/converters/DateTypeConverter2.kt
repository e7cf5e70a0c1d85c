/*
 * Converts Date fields to and from JSON strings for LoganSquare, using JsonModel's date helpers. A
 * null date is written as JSON null, and text that fails to parse reads back as null instead of
 * throwing.
 */
package com.vellalia.app.converters

import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import java.util.Date

class DateTypeConverter2 : TypeConverter<Date> {
    override fun serialize(`object`: Date?, fieldName: String?, writeFieldNameForObject: Boolean, jsonGenerator: JsonGenerator) {
        // A field name plus a date writes a named string; a date alone writes a bare string, as in
        // an array; a name with no date writes the name then null; neither writes a bare null.
        when {
            fieldName != null && `object` != null -> jsonGenerator.writeStringField(fieldName, JsonModel.createStringFromDate(`object`))
            `object` != null -> jsonGenerator.writeString(JsonModel.createStringFromDate(`object`))
            fieldName != null -> {
                jsonGenerator.writeFieldName(fieldName)
                jsonGenerator.writeNull()
            }
            else -> jsonGenerator.writeNull()
        }
    }

    override fun parse(jsonParser: JsonParser): Date? {
        // Jackson returns the given default, null here, for a JSON null or for an object or array
        // token, so those read as a null Date.
        val text = jsonParser.getValueAsString(null)
        return text?.let {
            try {
                JsonModel.createDateFromString(it)
            } catch (e: Exception) {
                null
            }
        }
    }
}
