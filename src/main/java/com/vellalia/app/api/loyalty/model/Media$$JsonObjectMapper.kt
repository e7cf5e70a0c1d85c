package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `Media$$JsonObjectMapper` : JsonMapper<Media>() {
    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Media? {
        val instance = Media()
        if (jsonParser.z() == null) {
            jsonParser.K()
        }
        // A current token other than START_OBJECT yields null instead of a Media.
        if (jsonParser.z() != JsonToken.START_OBJECT) {
            jsonParser.L()
            return null
        }
        // Reads key/value pairs until END_OBJECT. A key that never appears leaves that property
        // null.
        while (jsonParser.K() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.d()
            jsonParser.K()
            parseField(instance, fieldName, jsonParser)
            jsonParser.L()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(media: Media, fieldName: String?, jsonParser: JsonParser) {
        // Names that match no branch fall through with no effect, so unknown keys are skipped.
        if ("category_id" == fieldName) {
            media.categoryId = jsonParser.f(null);
        } else if ("category_name" == fieldName) {
            media.categoryName = jsonParser.f(null);
        } else if ("content_type" == fieldName) {
            // content_type is the only Int. An explicit JSON null is detected before reading so it
            // stays null.
            media.contentType = if (jsonParser.z() != JsonToken.VALUE_NULL) jsonParser.I() else null;
        } else if ("culture" == fieldName) {
            media.culture = jsonParser.f(null);
        } else if ("id" == fieldName) {
            media.id = jsonParser.f(null);
        } else if ("uri" == fieldName) {
            media.uri = jsonParser.f(null);
        }
    }

    @Throws(IOException::class)
    override fun serialize(media: Media, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        // Null properties are omitted entirely. Parsing gives an omitted key and a JSON null the
        // same result, null.
        if (media.categoryId != null) {
            jsonGenerator.a("category_id", media.categoryId!!)
        }
        if (media.categoryName != null) {
            jsonGenerator.a("category_name", media.categoryName!!)
        }
        if (media.contentType != null) {
            jsonGenerator.a("content_type", media.contentType!!)
        }
        if (media.culture != null) {
            jsonGenerator.a("culture", media.culture!!)
        }
        if (media.id != null) {
            jsonGenerator.a("id", media.id!!)
        }
        if (media.uri != null) {
            jsonGenerator.a("uri", media.uri!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }
}
