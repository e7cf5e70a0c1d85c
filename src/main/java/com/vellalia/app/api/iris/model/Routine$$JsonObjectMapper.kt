/*
 * Reads and writes Routine objects as JSON on Jackson's streaming parser and generator, for the
 * LoganSquare library. parse checks that the input opens an object, then passes each key to
 * parseField, which assigns the matching property; serialize writes each non-null property under
 * the same key names. Both directions use the same JSON keys, so a Routine that is serialized and
 * then parsed gets its non-null values back. The two date fields go through the Date converter
 * from LoganSquare's registry, which the companion looks up once and keeps for later calls.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `Routine$$JsonObjectMapper` : JsonMapper<Routine>() {
    /**
     * Builds an empty Routine first and fills it one key at a time, so any key missing from the
     * JSON leaves that property at its constructor default of null.
     */
    override fun parse(parser: JsonParser): Routine? {
        val instance = Routine()
        // A fresh parser has no current token yet, so it is advanced once; a parser that a caller
        // has already placed on a token is used where it stands.
        if (parser.getCurrentToken() == null) {
            parser.nextToken()
        }
        // Input that is not an object, such as an array or a bare string, is skipped whole and
        // gives null rather than a partly filled Routine.
        if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        // Each key is passed to parseField. Keys it does not match leave the instance unchanged.
        // skipChildren() runs after every field, matched or not.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.getCurrentName()
            parser.nextToken()
            parseField(instance, fieldName, parser)
            parser.skipChildren()
        }
        return instance
    }

    /**
     * Matches the key by exact, case-sensitive comparison, so "routineid" or "IsActive" fall
     * through every branch and set nothing. The parser is already on the value token when this
     * runs, and instance must not be null, because each branch dereferences it with !!.
     */
    override fun parseField(instance: Routine?, fieldName: String?, parser: JsonParser) {
        if ("isActive" == fieldName) {
            // The JSON key "isActive" fills the property named active. In this and every other
            // string branch, getValueAsString(null) gives text for strings, numbers and booleans
            // and null for JSON null, objects and arrays; the caller's skipChildren then skips
            // past any object or array.
            instance!!.active = parser.getValueAsString(null)
        } else if ("createdBy" == fieldName) {
            instance!!.createdBy = parser.getValueAsString(null)
        } else if ("createdOn" == fieldName) {
            // The Date converter reads the value itself, so the accepted date format is whatever
            // that converter parses.
            instance!!.createdOn = dateConverter().parse(parser)
        } else if ("custDeviceAccessoryId" == fieldName) {
            instance!!.custDeviceAccessoryId = parser.getValueAsString(null)
        } else if ("custDeviceRegistrationId" == fieldName) {
            instance!!.custDeviceRegistrationId = parser.getValueAsString(null)
        } else if ("customAttribute" == fieldName) {
            instance!!.customAttribute = parser.getValueAsString(null)
        } else if ("customData" == fieldName) {
            instance!!.customData = parser.getValueAsString(null)
        } else if ("customDuration" == fieldName) {
            instance!!.customDuration = parser.getValueAsString(null)
        } else if ("customerId" == fieldName) {
            // An explicit JSON null gives null. Any other value goes through getValueAsInt, which
            // yields 0 for text that is not a number, so "abc" becomes 0 rather than an error.
            // routineId below follows the same rule.
            instance!!.customerId = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else Integer.valueOf(parser.getValueAsInt())
        } else if ("deviceMode" == fieldName) {
            instance!!.deviceMode = parser.getValueAsString(null)
        } else if ("duration" == fieldName) {
            instance!!.duration = parser.getValueAsString(null)
        } else if ("externalRoutineId" == fieldName) {
            instance!!.externalRoutineId = parser.getValueAsString(null)
        } else if ("intensity" == fieldName) {
            instance!!.intensity = parser.getValueAsString(null)
        } else if ("interval" == fieldName) {
            instance!!.interval = parser.getValueAsString(null)
        } else if ("routineDesc" == fieldName) {
            instance!!.routineDesc = parser.getValueAsString(null)
        } else if ("routineId" == fieldName) {
            instance!!.routineId = if (parser.getCurrentToken() == JsonToken.VALUE_NULL) null else Integer.valueOf(parser.getValueAsInt())
        } else if ("routineName" == fieldName) {
            instance!!.routineName = parser.getValueAsString(null)
        } else if ("sourceSystem" == fieldName) {
            instance!!.sourceSystem = parser.getValueAsString(null)
        } else if ("status" == fieldName) {
            instance!!.status = parser.getValueAsString(null)
        } else if ("updatedOn" == fieldName) {
            instance!!.updatedOn = dateConverter().parse(parser)
        } else if ("videoUrl" == fieldName) {
            instance!!.videoUrl = parser.getValueAsString(null)
        }
    }

    /**
     * object must not be null, because the first field check dereferences it with !!. When
     * writeStartAndEnd is false, the generator must already be inside an open object so the
     * written fields form valid JSON.
     */
    override fun serialize(
        `object`: Routine?,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // writeStartObject() and writeEndObject() run only when writeStartAndEnd is true. The fields between them are written
        // either way.
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Each property is written only when it is non-null, so null values leave no key in the
        // output rather than writing a JSON null; parse then leaves such a property at null, which
        // keeps a round trip consistent.
        if (`object`!!.active != null) {
            generator.writeStringField("isActive", `object`.active)
        }

        if (`object`.createdBy != null) {
            generator.writeStringField("createdBy", `object`.createdBy)
        }

        if (`object`.createdOn != null) {
            // The true argument makes the converter write the "createdOn" key before the value,
            // just as writeStringField does for the string fields.
            dateConverter().serialize(`object`.createdOn, "createdOn", true, generator)
        }

        if (`object`.custDeviceAccessoryId != null) {
            generator.writeStringField("custDeviceAccessoryId", `object`.custDeviceAccessoryId)
        }

        if (`object`.custDeviceRegistrationId != null) {
            generator.writeStringField("custDeviceRegistrationId", `object`.custDeviceRegistrationId)
        }

        if (`object`.customAttribute != null) {
            generator.writeStringField("customAttribute", `object`.customAttribute)
        }

        if (`object`.customData != null) {
            generator.writeStringField("customData", `object`.customData)
        }

        if (`object`.customDuration != null) {
            generator.writeStringField("customDuration", `object`.customDuration)
        }

        if (`object`.customerId != null) {
            generator.writeNumberField("customerId", `object`.customerId!!)
        }

        if (`object`.deviceMode != null) {
            generator.writeStringField("deviceMode", `object`.deviceMode)
        }

        if (`object`.duration != null) {
            generator.writeStringField("duration", `object`.duration)
        }

        if (`object`.externalRoutineId != null) {
            generator.writeStringField("externalRoutineId", `object`.externalRoutineId)
        }

        if (`object`.intensity != null) {
            generator.writeStringField("intensity", `object`.intensity)
        }

        if (`object`.interval != null) {
            generator.writeStringField("interval", `object`.interval)
        }

        if (`object`.routineDesc != null) {
            generator.writeStringField("routineDesc", `object`.routineDesc)
        }

        if (`object`.routineId != null) {
            generator.writeNumberField("routineId", `object`.routineId!!)
        }

        if (`object`.routineName != null) {
            generator.writeStringField("routineName", `object`.routineName)
        }

        if (`object`.sourceSystem != null) {
            generator.writeStringField("sourceSystem", `object`.sourceSystem)
        }

        if (`object`.status != null) {
            generator.writeStringField("status", `object`.status)
        }

        if (`object`.updatedOn != null) {
            dateConverter().serialize(`object`.updatedOn, "updatedOn", true, generator)
        }

        if (`object`.videoUrl != null) {
            generator.writeStringField("videoUrl", `object`.videoUrl)
        }

        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {
        /**
         * The converter is looked up on first use. PUBLICATION adds no locking, so concurrent first calls
         * may look it up more than once.
         */
        private val dateTypeConverter = lazy(LazyThreadSafetyMode.PUBLICATION) { LoganSquare.typeConverterFor(Date::class.java) }

        /**
         * Casts the shared lazily loaded converter to TypeConverter<Date> so parseField and
         * serialize can call it with Date values.
         */
        private fun dateConverter() = dateTypeConverter.value as TypeConverter<Date>
    }
}
