/*
 * Converts ActivityV2 to and from JSON through Jackson's streaming parser and generator, following
 * LoganSquare's JsonMapper contract. parse walks the tokens of one JSON object and hands each key
 * and value to parseField, which assigns the matching property. serialize writes only the
 * properties that are not null. The nested customData is handled by the mapper for ActivityData,
 * and both date fields go through the Date TypeConverter, which is looked up on first use and kept
 * in the companion. The JSON keys here must match the @JsonField names on ActivityV2.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.util.Date

// LoganSquare locates this mapper by the "$$JsonObjectMapper" suffix on the model's class name
class `ActivityV2$$JsonObjectMapper` : JsonMapper<ActivityV2>() {
    /**
     * A fresh parser has no current token yet, so it is advanced once. If the value is not an
     * object, for example null or an array, skipChildren consumes it and the result is null.
     */
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): ActivityV2? {
        val target = ActivityV2()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }

        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }

        // Each pass starts on a FIELD_NAME, moves to its value and assigns it. skipChildren then
        // moves past any object or array value that parseField left unread. For
        // {"foo":{"a":1},"id":5}, "foo" is not matched, and skipChildren jumps to its closing
        // brace, so the next pass reads "id". For a scalar value, skipChildren does nothing.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(target, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return target
    }

    /**
     * The parser is already on the value token. Keys that match no branch leave the instance
     * unchanged. getValueAsString(null) returns null for a JSON null or a structured value, and
     * the text of any other scalar, so 5 becomes "5".
     */
    @Throws(IOException::class)
    override fun parseField(instance: ActivityV2, fieldName: String?, jsonParser: JsonParser) {
        if ("isActive" == fieldName) {
            instance.active = jsonParser.getValueAsString(null)
        } else if ("activityCategory" == fieldName) {
            instance.activityCategory = jsonParser.getValueAsString(null)
        } else if ("activityChannel" == fieldName) {
            instance.activityChannel = jsonParser.getValueAsString(null)
        } else if ("customData" == fieldName) {
            // The nested mapper ends on the inner END_OBJECT, so the skipChildren that follows in
            // parse has nothing to skip. A JSON null here goes through its non-object path and
            // gives null.
            instance.customData = ACTIVITY_DATA__JSONOBJECTMAPPER.parse(jsonParser)
        } else if ("activityDesc" == fieldName) {
            instance.activityDescription = jsonParser.getValueAsString(null)
        } else if ("activityDetail" == fieldName) {
            instance.activityDetail = jsonParser.getValueAsString(null)
        } else if ("activityDisplayDetail" == fieldName) {
            instance.activityDisplayDetail = jsonParser.getValueAsString(null)
        } else if ("activityName" == fieldName) {
            instance.activityName = jsonParser.getValueAsString(null)
        } else if ("activityStatus" == fieldName) {
            instance.activityStatus = jsonParser.getValueAsString(null)
        } else if ("activitySubChannel" == fieldName) {
            instance.activitySubChannel = jsonParser.getValueAsString(null)
        } else if ("activitySubChannelDetail" == fieldName) {
            instance.activitySubChannelDetail = jsonParser.getValueAsString(null)
        } else if ("activityType" == fieldName) {
            instance.activityType = jsonParser.getValueAsString(null)
        } else if ("comment" == fieldName) {
            instance.comment = jsonParser.getValueAsString(null)
        } else if ("createdBy" == fieldName) {
            instance.createdBy = jsonParser.getValueAsString(null)
        } else if ("createdOn" == fieldName) {
            // The text format of the date depends entirely on whichever converter LoganSquare has
            // registered for Date.
            instance.createdOn = getDateTypeConverter().parse(jsonParser)
        } else if ("customAttribute" == fieldName) {
            instance.customAttribute = jsonParser.getValueAsString(null)
        } else if ("customerId" == fieldName) {
            // The VALUE_NULL check is needed because getLongValue expects a numeric token. A JSON
            // null therefore gives null instead of an exception.
            instance.customerId = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getLongValue() else null
        } else if ("externalActivityId" == fieldName) {
            instance.externalActivityId = jsonParser.getValueAsString(null)
        } else if ("externalRoutineId" == fieldName) {
            instance.externalRoutineId = jsonParser.getValueAsString(null)
        } else if ("id" == fieldName) {
            instance.id = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getLongValue() else null
        } else if ("imageUrl" == fieldName) {
            instance.imageUrl = jsonParser.getValueAsString(null)
        } else if ("previousEventID" == fieldName) {
            instance.previousEventId = jsonParser.getValueAsString(null)
        } else if ("sourceSystem" == fieldName) {
            instance.sourceSystem = jsonParser.getValueAsString(null)
        } else if ("surrogateID" == fieldName) {
            instance.surrogateId = jsonParser.getValueAsString(null)
        } else if ("updatedBy" == fieldName) {
            instance.updatedBy = jsonParser.getValueAsString(null)
        } else if ("updatedOn" == fieldName) {
            instance.updatedOn = getDateTypeConverter().parse(jsonParser)
        } else if ("videoUrl" == fieldName) {
            instance.videoUrl = jsonParser.getValueAsString(null)
        }
    }

    /**
     * When writeStartAndEnd is false, only the fields are written, into an object the caller has
     * already opened. A null property is left out rather than written as JSON null, and reading it
     * back gives null either way.
     */
    @Throws(IOException::class)
    override fun serialize(`object`: ActivityV2, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (`object`.active != null) {
            jsonGenerator.writeStringField("isActive", `object`.active!!)
        }

        if (`object`.activityCategory != null) {
            jsonGenerator.writeStringField("activityCategory", `object`.activityCategory!!)
        }

        if (`object`.activityChannel != null) {
            jsonGenerator.writeStringField("activityChannel", `object`.activityChannel!!)
        }

        // Passing true makes the nested mapper open and close its own object right after the field
        // name.
        if (`object`.customData != null) {
            jsonGenerator.writeFieldName("customData")
            ACTIVITY_DATA__JSONOBJECTMAPPER.serialize(`object`.customData!!, jsonGenerator, true)
        }

        if (`object`.activityDescription != null) {
            jsonGenerator.writeStringField("activityDesc", `object`.activityDescription!!)
        }

        if (`object`.activityDetail != null) {
            jsonGenerator.writeStringField("activityDetail", `object`.activityDetail!!)
        }

        if (`object`.activityDisplayDetail != null) {
            jsonGenerator.writeStringField("activityDisplayDetail", `object`.activityDisplayDetail!!)
        }

        if (`object`.activityName != null) {
            jsonGenerator.writeStringField("activityName", `object`.activityName!!)
        }

        if (`object`.activityStatus != null) {
            jsonGenerator.writeStringField("activityStatus", `object`.activityStatus!!)
        }

        if (`object`.activitySubChannel != null) {
            jsonGenerator.writeStringField("activitySubChannel", `object`.activitySubChannel!!)
        }

        if (`object`.activitySubChannelDetail != null) {
            jsonGenerator.writeStringField("activitySubChannelDetail", `object`.activitySubChannelDetail!!)
        }

        if (`object`.activityType != null) {
            jsonGenerator.writeStringField("activityType", `object`.activityType!!)
        }

        if (`object`.comment != null) {
            jsonGenerator.writeStringField("comment", `object`.comment!!)
        }

        if (`object`.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", `object`.createdBy!!)
        }

        if (`object`.createdOn != null) {
            // The converter is given the key and told to write it, so no writeFieldName call comes
            // first here.
            getDateTypeConverter().serialize(`object`.createdOn!!, "createdOn", true, jsonGenerator)
        }

        if (`object`.customAttribute != null) {
            jsonGenerator.writeStringField("customAttribute", `object`.customAttribute!!)
        }

        if (`object`.customerId != null) {
            // customerId and id are written as JSON numbers, which matches the getLongValue reads
            // in parseField.
            jsonGenerator.writeNumberField("customerId", `object`.customerId!!)
        }

        if (`object`.externalActivityId != null) {
            jsonGenerator.writeStringField("externalActivityId", `object`.externalActivityId!!)
        }

        if (`object`.externalRoutineId != null) {
            jsonGenerator.writeStringField("externalRoutineId", `object`.externalRoutineId!!)
        }

        if (`object`.id != null) {
            jsonGenerator.writeNumberField("id", `object`.id!!)
        }

        if (`object`.imageUrl != null) {
            jsonGenerator.writeStringField("imageUrl", `object`.imageUrl!!)
        }

        if (`object`.previousEventId != null) {
            jsonGenerator.writeStringField("previousEventID", `object`.previousEventId!!)
        }

        if (`object`.sourceSystem != null) {
            jsonGenerator.writeStringField("sourceSystem", `object`.sourceSystem!!)
        }

        if (`object`.surrogateId != null) {
            jsonGenerator.writeStringField("surrogateID", `object`.surrogateId!!)
        }

        if (`object`.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", `object`.updatedBy!!)
        }

        if (`object`.updatedOn != null) {
            getDateTypeConverter().serialize(`object`.updatedOn!!, "updatedOn", true, jsonGenerator)
        }

        if (`object`.videoUrl != null) {
            jsonGenerator.writeStringField("videoUrl", `object`.videoUrl!!)
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {

        /**
         * Starts null and is filled by getDateTypeConverter the first time a date field is read or
         * written.
         */
        private var DATE_TYPE_CONVERTER: TypeConverter<Date>? = null
        /**
         * Unlike the date converter, this mapper is looked up as soon as the companion object is
         * initialized.
         */
        private val ACTIVITY_DATA__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivityData::class.java)

        /**
         * The first call asks LoganSquare for the Date converter and stores it. Later calls reuse
         * the stored instance.
         */
        private fun getDateTypeConverter(): TypeConverter<Date> {
            if (DATE_TYPE_CONVERTER == null) {
                DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(Date::class.java)
            }
            return DATE_TYPE_CONVERTER as TypeConverter<Date>
        }
    }
}
