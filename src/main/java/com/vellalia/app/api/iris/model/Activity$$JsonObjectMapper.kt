/*
 * Converts between Activity objects and JSON by reading and writing Jackson streaming tokens
 * through LoganSquare's JsonMapper contract. parse positions the parser on an object, walks its
 * keys and hands each value to parseField, which copies recognised keys into the matching property
 * and ignores the rest. serialize writes the reverse mapping and leaves out null properties, so
 * null and absent keys both come back as null after a round trip. Both directions handle createdOn
 * and updatedOn through one Date converter that the companion fetches once from LoganSquare and
 * keeps for every later call.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `Activity$$JsonObjectMapper` : JsonMapper<Activity>() {
    companion object {
        /**
         * Shared by every mapper instance; it stays null until the first date field is read or
         * written.
         */
        private var dateTypeConverter: TypeConverter<Date>? = null

        /**
         * The first call looks the converter up in LoganSquare's registry and stores it, and later
         * calls return the stored one. The date text format is whatever that registered converter
         * uses.
         */
        private fun getDateTypeConverter(): TypeConverter<Date> {
            if (dateTypeConverter == null) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateTypeConverter!!
        }
    }

    override fun parse(jsonParser: JsonParser): Activity? {
        var obj = Activity()

        // A parser that has not been advanced yet has no current token, so it is stepped onto the
        // first token before the object check.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }

        // Any top-level value other than an object gives null, and skipChildren consumes the whole
        // array or object. For example, the input [1,2] is skipped entirely and returns null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        // Each pass starts on a FIELD_NAME token: the name is read there, and the following
        // nextToken moves onto that key's value before parseField sees it.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()

            parseField(obj, fieldName, jsonParser)

            // If the value was an object or array that parseField did not consume, for example
            // under an unknown key, this jumps to its closing token so the next nextToken lands on
            // the next key. For scalar values it does nothing.
            jsonParser.skipChildren()
        }

        return obj
    }

    /**
     * JSON keys are matched exactly and case-sensitively. Three keys differ from their property
     * names: activityDesc, isActive and previousEventID. getValueAsString(null) gives null for a
     * JSON null, an object or an array, and gives the text of other scalars, so "isActive": true
     * is stored as "true".
     */
    override fun parseField(obj: Activity, fieldName: String?, jsonParser: JsonParser) {
        if ("isActive" == fieldName) {
            obj.active = jsonParser.getValueAsString(null)
        } else if ("activityCategory" == fieldName) {
            obj.activityCategory = jsonParser.getValueAsString(null)
        } else if ("activityChannel" == fieldName) {
            obj.activityChannel = jsonParser.getValueAsString(null)
        } else if ("activityDesc" == fieldName) {
            obj.activityDescription = jsonParser.getValueAsString(null)
        } else if ("activityDetail" == fieldName) {
            obj.activityDetail = jsonParser.getValueAsString(null)
        } else if ("activityDisplayDetail" == fieldName) {
            obj.activityDisplayDetail = jsonParser.getValueAsString(null)
        } else if ("activityName" == fieldName) {
            obj.activityName = jsonParser.getValueAsString(null)
        } else if ("activityStatus" == fieldName) {
            obj.activityStatus = jsonParser.getValueAsString(null)
        } else if ("activitySubChannel" == fieldName) {
            obj.activitySubChannel = jsonParser.getValueAsString(null)
        } else if ("activitySubChannelDetail" == fieldName) {
            obj.activitySubChannelDetail = jsonParser.getValueAsString(null)
        } else if ("activityType" == fieldName) {
            obj.activityType = jsonParser.getValueAsString(null)
        } else if ("comment" == fieldName) {
            obj.comment = jsonParser.getValueAsString(null)
        } else if ("createdBy" == fieldName) {
            obj.createdBy = jsonParser.getValueAsString(null)
        } else if ("createdOn" == fieldName) {
            obj.createdOn = getDateTypeConverter().parse(jsonParser)
        } else if ("customAttribute" == fieldName) {
            obj.customAttribute = jsonParser.getValueAsString(null)
        } else if ("customData" == fieldName) {
            obj.customData = jsonParser.getValueAsString(null)
        } else if ("customerId" == fieldName) {
            // A JSON null becomes a null property; any other value goes through getLongValue,
            // which fails if the token is not numeric. For example, 42 becomes 42L.
            obj.customerId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getLongValue() else null
        } else if ("externalActivityId" == fieldName) {
            obj.externalActivityId = jsonParser.getValueAsString(null)
        } else if ("externalRoutineId" == fieldName) {
            obj.externalRoutineId = jsonParser.getValueAsString(null)
        } else if ("id" == fieldName) {
            obj.id = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getLongValue() else null
        } else if ("imageUrl" == fieldName) {
            obj.imageUrl = jsonParser.getValueAsString(null)
        } else if ("previousEventID" == fieldName) {
            obj.previousEventId = jsonParser.getValueAsString(null)
        } else if ("sourceSystem" == fieldName) {
            obj.sourceSystem = jsonParser.getValueAsString(null)
        } else if ("updatedBy" == fieldName) {
            obj.updatedBy = jsonParser.getValueAsString(null)
        } else if ("updatedOn" == fieldName) {
            obj.updatedOn = getDateTypeConverter().parse(jsonParser)
        } else if ("videoUrl" == fieldName) {
            obj.videoUrl = jsonParser.getValueAsString(null)
        }
    }

    /**
     * When writeStartAndEnd is false, only the fields are written, so a caller that has already
     * opened an object can add these keys to it. Keys come out in the order of the property names,
     * which is why isActive, from the property active, comes first.
     */
    override fun serialize(obj: Activity, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (obj.active != null) {
            jsonGenerator.writeStringField("isActive", obj.active)
        }

        if (obj.activityCategory != null) {
            jsonGenerator.writeStringField("activityCategory", obj.activityCategory)
        }

        if (obj.activityChannel != null) {
            jsonGenerator.writeStringField("activityChannel", obj.activityChannel)
        }

        if (obj.activityDescription != null) {
            jsonGenerator.writeStringField("activityDesc", obj.activityDescription)
        }

        if (obj.activityDetail != null) {
            jsonGenerator.writeStringField("activityDetail", obj.activityDetail)
        }

        if (obj.activityDisplayDetail != null) {
            jsonGenerator.writeStringField("activityDisplayDetail", obj.activityDisplayDetail)
        }

        if (obj.activityName != null) {
            jsonGenerator.writeStringField("activityName", obj.activityName)
        }

        if (obj.activityStatus != null) {
            jsonGenerator.writeStringField("activityStatus", obj.activityStatus)
        }

        if (obj.activitySubChannel != null) {
            jsonGenerator.writeStringField("activitySubChannel", obj.activitySubChannel)
        }

        if (obj.activitySubChannelDetail != null) {
            jsonGenerator.writeStringField("activitySubChannelDetail", obj.activitySubChannelDetail)
        }

        if (obj.activityType != null) {
            jsonGenerator.writeStringField("activityType", obj.activityType)
        }

        if (obj.comment != null) {
            jsonGenerator.writeStringField("comment", obj.comment)
        }

        if (obj.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", obj.createdBy)
        }

        if (obj.createdOn != null) {
            // The true flag makes the converter write the key "createdOn" itself before the date
            // value.
            getDateTypeConverter().serialize(obj.createdOn!!, "createdOn", true, jsonGenerator)
        }

        if (obj.customAttribute != null) {
            jsonGenerator.writeStringField("customAttribute", obj.customAttribute)
        }

        if (obj.customData != null) {
            jsonGenerator.writeStringField("customData", obj.customData)
        }

        if (obj.customerId != null) {
            jsonGenerator.writeNumberField("customerId", obj.customerId!!)
        }

        if (obj.externalActivityId != null) {
            jsonGenerator.writeStringField("externalActivityId", obj.externalActivityId)
        }

        if (obj.externalRoutineId != null) {
            jsonGenerator.writeStringField("externalRoutineId", obj.externalRoutineId)
        }

        if (obj.id != null) {
            jsonGenerator.writeNumberField("id", obj.id!!)
        }

        if (obj.imageUrl != null) {
            jsonGenerator.writeStringField("imageUrl", obj.imageUrl)
        }

        if (obj.previousEventId != null) {
            jsonGenerator.writeStringField("previousEventID", obj.previousEventId)
        }

        if (obj.sourceSystem != null) {
            jsonGenerator.writeStringField("sourceSystem", obj.sourceSystem)
        }

        if (obj.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", obj.updatedBy)
        }

        if (obj.updatedOn != null) {
            getDateTypeConverter().serialize(obj.updatedOn!!, "updatedOn", true, jsonGenerator)
        }

        if (obj.videoUrl != null) {
            jsonGenerator.writeStringField("videoUrl", obj.videoUrl)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
