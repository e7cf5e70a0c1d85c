package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `Routine$$JsonObjectMapper` : JsonMapper<Routine>() {
    override fun parse(parser: JsonParser): Routine? {
        val instance = Routine()
        if (parser.z() == null) {
            parser.K()
        }
        // Any input that is not an object here yields null instead of a Routine.
        if (parser.z() != JsonToken.START_OBJECT) {
            parser.L()
            return null
        }
        // Each key is passed to parseField. Keys it does not match leave the instance unchanged.
        // L() runs after every field, matched or not.
        while (parser.K() != JsonToken.END_OBJECT) {
            val fieldName = parser.d()
            parser.K()
            parseField(instance, fieldName, parser)
            parser.L()
        }
        return instance
    }

    /**
     * Keys are matched exactly and are case-sensitive. The instance must be non-null, or !!
     * throws.
     */
    override fun parseField(instance: Routine?, fieldName: String?, parser: JsonParser) {
        if ("isActive" == fieldName) {
            instance!!.active = parser.f(null)
        } else if ("createdBy" == fieldName) {
            instance!!.createdBy = parser.f(null)
        } else if ("createdOn" == fieldName) {
            // Dates go through the Date converter registered with LoganSquare, both here and in
            // serialize.
            instance!!.createdOn = dateConverter().parse(parser)
        } else if ("custDeviceAccessoryId" == fieldName) {
            instance!!.custDeviceAccessoryId = parser.f(null)
        } else if ("custDeviceRegistrationId" == fieldName) {
            instance!!.custDeviceRegistrationId = parser.f(null)
        } else if ("customAttribute" == fieldName) {
            instance!!.customAttribute = parser.f(null)
        } else if ("customData" == fieldName) {
            instance!!.customData = parser.f(null)
        } else if ("customDuration" == fieldName) {
            instance!!.customDuration = parser.f(null)
        } else if ("customerId" == fieldName) {
            // An explicit JSON null gives null here rather than 0.
            instance!!.customerId = if (parser.z() == JsonToken.VALUE_NULL) null else Integer.valueOf(parser.I())
        } else if ("deviceMode" == fieldName) {
            instance!!.deviceMode = parser.f(null)
        } else if ("duration" == fieldName) {
            instance!!.duration = parser.f(null)
        } else if ("externalRoutineId" == fieldName) {
            instance!!.externalRoutineId = parser.f(null)
        } else if ("intensity" == fieldName) {
            instance!!.intensity = parser.f(null)
        } else if ("interval" == fieldName) {
            instance!!.interval = parser.f(null)
        } else if ("routineDesc" == fieldName) {
            instance!!.routineDesc = parser.f(null)
        } else if ("routineId" == fieldName) {
            instance!!.routineId = if (parser.z() == JsonToken.VALUE_NULL) null else Integer.valueOf(parser.I())
        } else if ("routineName" == fieldName) {
            instance!!.routineName = parser.f(null)
        } else if ("sourceSystem" == fieldName) {
            instance!!.sourceSystem = parser.f(null)
        } else if ("status" == fieldName) {
            instance!!.status = parser.f(null)
        } else if ("updatedOn" == fieldName) {
            instance!!.updatedOn = dateConverter().parse(parser)
        } else if ("videoUrl" == fieldName) {
            instance!!.videoUrl = parser.f(null)
        }
    }

    /**
     * The object must be non-null. Null properties are left out entirely, so the output has
     * missing keys rather than explicit nulls.
     */
    override fun serialize(
        `object`: Routine?,
        generator: JsonGenerator,
        writeStartAndEnd: Boolean
    ) {
        // A() and c() run only when writeStartAndEnd is true. The fields between them are written
        // either way.
        if (writeStartAndEnd) {
            generator.A()
        }
        if (`object`!!.active != null) {
            generator.a("isActive", `object`.active)
        }

        if (`object`.createdBy != null) {
            generator.a("createdBy", `object`.createdBy)
        }

        if (`object`.createdOn != null) {
            dateConverter().serialize(`object`.createdOn, "createdOn", true, generator)
        }

        if (`object`.custDeviceAccessoryId != null) {
            generator.a("custDeviceAccessoryId", `object`.custDeviceAccessoryId)
        }

        if (`object`.custDeviceRegistrationId != null) {
            generator.a("custDeviceRegistrationId", `object`.custDeviceRegistrationId)
        }

        if (`object`.customAttribute != null) {
            generator.a("customAttribute", `object`.customAttribute)
        }

        if (`object`.customData != null) {
            generator.a("customData", `object`.customData)
        }

        if (`object`.customDuration != null) {
            generator.a("customDuration", `object`.customDuration)
        }

        if (`object`.customerId != null) {
            generator.a("customerId", `object`.customerId!!)
        }

        if (`object`.deviceMode != null) {
            generator.a("deviceMode", `object`.deviceMode)
        }

        if (`object`.duration != null) {
            generator.a("duration", `object`.duration)
        }

        if (`object`.externalRoutineId != null) {
            generator.a("externalRoutineId", `object`.externalRoutineId)
        }

        if (`object`.intensity != null) {
            generator.a("intensity", `object`.intensity)
        }

        if (`object`.interval != null) {
            generator.a("interval", `object`.interval)
        }

        if (`object`.routineDesc != null) {
            generator.a("routineDesc", `object`.routineDesc)
        }

        if (`object`.routineId != null) {
            generator.a("routineId", `object`.routineId!!)
        }

        if (`object`.routineName != null) {
            generator.a("routineName", `object`.routineName)
        }

        if (`object`.sourceSystem != null) {
            generator.a("sourceSystem", `object`.sourceSystem)
        }

        if (`object`.status != null) {
            generator.a("status", `object`.status)
        }

        if (`object`.updatedOn != null) {
            dateConverter().serialize(`object`.updatedOn, "updatedOn", true, generator)
        }

        if (`object`.videoUrl != null) {
            generator.a("videoUrl", `object`.videoUrl)
        }

        if (writeStartAndEnd) {
            generator.c()
        }
    }

    companion object {
        /**
         * The converter is looked up on first use. NONE adds no locking, so concurrent first calls
         * may look it up more than once.
         */
        private val dateTypeConverter = lazy(LazyThreadSafetyMode.NONE) { LoganSquare.typeConverterFor(Date::class.java) }

        /**
         * This cast is unchecked and relies on typeConverterFor(Date::class.java) returning a Date
         * converter.
         */
        private fun dateConverter() = dateTypeConverter.value as TypeConverter<Date>
    }
}
