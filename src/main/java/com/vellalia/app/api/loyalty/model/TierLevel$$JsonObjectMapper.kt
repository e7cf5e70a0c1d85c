/*
 * Converts TierLevel to and from JSON with Jackson streaming. parse confirms it is at an object,
 * then for each key steps onto the value and calls parseField. parseField fills the string fields
 * directly, join_date through LoganSquare's Date converter, both tier overviews through one shared
 * TierOverview mapper, and the tier_progress array through the TierProgress mapper. serialize
 * writes the keys in alphabetical order and omits every null field, so parsing and then writing
 * drops keys that were null or missing. The nested mappers are resolved when the companion loads,
 * and the Date converter on first use.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `TierLevel$$JsonObjectMapper` : JsonMapper<TierLevel>() {
    companion object {
        private val tierOverviewMapper: JsonMapper<TierOverview> = LoganSquare.mapperFor(TierOverview::class.java)

        private val tierProgressMapper: JsonMapper<TierProgress> = LoganSquare.mapperFor(TierProgress::class.java)

        private var dateTypeConverter: TypeConverter<Date>? = null

        /**
         * The lookup runs only while the cached field is null; its result is then stored, so later
         * calls skip LoganSquare.
         */
        private fun getDateTypeConverter() = dateTypeConverter ?: LoganSquare.typeConverterFor(Date::class.java)
            .also {
                dateTypeConverter = it
            }
    }

    public override fun parse(jsonParser: JsonParser): TierLevel? {
        var instance: TierLevel = TierLevel()
        // At the start of a stream there is no current token yet, so the parser is advanced once.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a key name and then moves onto its value, so parseField always sees the
        // value token.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            this.parseField(instance, fieldName, jsonParser)
            // Unknown keys whose value is an object or array are skipped here; scalar values need
            // no skipping.
            jsonParser.skipChildren()
        }
        return instance
    }

    public override fun parseField(instance: TierLevel, fieldName: String?, jsonParser: JsonParser) {
        if ("id" == fieldName) {
            // getValueAsString(null) gives null for a JSON null or for a nested object.
            instance.id = jsonParser.getValueAsString(null)
        } else if ("join_date" == fieldName) {
            instance.joinDate = getDateTypeConverter().parse(jsonParser)
        } else if ("next_tier_overview" == fieldName) {
            // next_tier_overview and tier_overview share the TierOverview mapper, which returns
            // null for a value that is not an object.
            instance.nextTierOverview = tierOverviewMapper.parse(jsonParser)
        } else if ("tier_level_id" == fieldName) {
            instance.tierLevelId = jsonParser.getValueAsString(null)
        } else if ("tier_overview" == fieldName) {
            instance.tierOverview = tierOverviewMapper.parse(jsonParser)
        } else if ("tier_progress" == fieldName) {
            // A value that is not an array, such as null, sets tierProgress to null rather than an
            // empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                var list: ArrayList<TierProgress> = ArrayList<TierProgress>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    var listItem = tierProgressMapper.parse(jsonParser)
                    list.add(listItem)
                }
                instance.tierProgress = list
            } else {
                instance.tierProgress = null
            }
        } else if ("tier_system_id" == fieldName) {
            instance.tierSystemId = jsonParser.getValueAsString(null)
        } else if ("user_id" == fieldName) {
            instance.userId = jsonParser.getValueAsString(null)
        }
    }

    public override fun serialize(instance: TierLevel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id)
        }
        if (instance.joinDate != null) {
            getDateTypeConverter().serialize(instance.joinDate, "join_date", true, jsonGenerator)
        }
        if (instance.nextTierOverview != null) {
            jsonGenerator.writeFieldName("next_tier_overview")
            tierOverviewMapper.serialize(instance.nextTierOverview, jsonGenerator, true)
        }
        if (instance.tierLevelId != null) {
            jsonGenerator.writeStringField("tier_level_id", instance.tierLevelId)
        }
        if (instance.tierOverview != null) {
            jsonGenerator.writeFieldName("tier_overview")
            tierOverviewMapper.serialize(instance.tierOverview, jsonGenerator, true)
        }
        val tierProgress = instance.tierProgress
        if (tierProgress != null) {
            jsonGenerator.writeFieldName("tier_progress")
            jsonGenerator.writeStartArray()
            // Null entries are skipped, so the written array can be shorter than the list.
            for (progress in tierProgress) {
                if (progress != null) {
                    tierProgressMapper.serialize(progress, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (instance.tierSystemId != null) {
            jsonGenerator.writeStringField("tier_system_id", instance.tierSystemId)
        }
        if (instance.userId != null) {
            jsonGenerator.writeStringField("user_id", instance.userId)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
