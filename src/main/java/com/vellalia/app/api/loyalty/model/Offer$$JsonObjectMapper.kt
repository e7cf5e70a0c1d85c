/*
 * Converts Offer to and from JSON with Jackson streaming. parse checks that it is at an object and
 * loops over its keys, and parseField assigns each known key. Dates go to LoganSquare's Date
 * converter, and the "media" array goes to the Media mapper item by item. serialize emits only
 * non-null fields, keyed alphabetically, and writes each media item as a full object. The Date
 * converter is fetched on first use and kept in the companion, while the Media mapper is resolved
 * when the companion loads.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `Offer$$JsonObjectMapper` : JsonMapper<Offer>() {
    companion object {
        private val mediaMapper: JsonMapper<Media> = LoganSquare.mapperFor(Media::class.java)

        private var dateTypeConverter: TypeConverter<Date>? = null

        /**
         * The elvis covers the whole lookup chain, so also stores the converter only when none was
         * cached yet, and later calls return the stored one.
         */
        private fun getDateTypeConverter() = dateTypeConverter ?: LoganSquare.typeConverterFor(Date::class.java)
            .also {
                dateTypeConverter = it
            }
    }

    public override fun parse(jsonParser: JsonParser): Offer? {
        var instance: Offer = Offer()
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Anything but an object, such as a JSON null, is skipped whole and yields null rather
        // than an empty Offer.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            var fieldName: String? = jsonParser.getCurrentName()
            jsonParser.nextToken()
            this.parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    public override fun parseField(instance: Offer, fieldName: String?, jsonParser: JsonParser) {
        // Keys may come in any order. An unknown key matches no branch, and the caller skips its
        // value.
        if ("end_date" == fieldName) {
            instance.endDate = getDateTypeConverter().parse(jsonParser)
        } else if ("expiration_date" == fieldName) {
            instance.expirationDate = getDateTypeConverter().parse(jsonParser)
        } else if ("id" == fieldName) {
            instance.id = jsonParser.getValueAsString(null)
        } else if ("media" == fieldName) {
            // A value that is not an array, for example null, clears media instead of leaving an
            // empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                var list: ArrayList<Media> = ArrayList<Media>()
                while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                    var listItem = mediaMapper.parse(jsonParser)
                    list.add(listItem)
                }
                instance.media = list
            } else {
                instance.media = null
            }
        } else if ("name" == fieldName) {
            instance.name = jsonParser.getValueAsString(null)
        } else if ("start_date" == fieldName) {
            instance.startDate = getDateTypeConverter().parse(jsonParser)
        }
    }

    public override fun serialize(instance: Offer, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, a caller can write these fields into an object it has
        // already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (instance.endDate != null) {
            getDateTypeConverter().serialize(instance.endDate, "end_date", true, jsonGenerator)
        }
        if (instance.expirationDate != null) {
            getDateTypeConverter().serialize(instance.expirationDate, "expiration_date", true, jsonGenerator)
        }
        if (instance.id != null) {
            jsonGenerator.writeStringField("id", instance.id)
        }
        val media = instance.media
        if (media != null) {
            jsonGenerator.writeFieldName("media")
            jsonGenerator.writeStartArray()
            for (item in media) {
                // Null entries in the list are left out of the written array.
                if (item != null) {
                    mediaMapper.serialize(item, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (instance.name != null) {
            jsonGenerator.writeStringField("name", instance.name)
        }
        if (instance.startDate != null) {
            getDateTypeConverter().serialize(instance.startDate, "start_date", true, jsonGenerator)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
