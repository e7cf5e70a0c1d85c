/*
 * Reads and writes Media as JSON for LoganSquare, using Jackson's streaming parser and generator.
 * parse checks that the input opens with an object, loops over its keys and lets parseField set
 * the matching property. serialize emits only the non-null properties. Both directions match on
 * the same literal snake_case keys that Media declares.
 */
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
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Non-object input returns null after skipChildren passes over it, so the parser ends up
        // just past that value.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // skipChildren after each key passes over an object or array value that parseField did not
        // read, which keeps the loop aligned on keys until END_OBJECT.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(media: Media, fieldName: String?, jsonParser: JsonParser) {
        // id and category_id are read as strings, so a numeric JSON id such as 42 arrives as "42".
        // Only content_type is numeric, and an explicit JSON null leaves it null.
        if ("category_id" == fieldName) {
            media.categoryId = jsonParser.getValueAsString(null);
        } else if ("category_name" == fieldName) {
            media.categoryName = jsonParser.getValueAsString(null);
        } else if ("content_type" == fieldName) {
            media.contentType = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null;
        } else if ("culture" == fieldName) {
            media.culture = jsonParser.getValueAsString(null);
        } else if ("id" == fieldName) {
            media.id = jsonParser.getValueAsString(null);
        } else if ("uri" == fieldName) {
            media.uri = jsonParser.getValueAsString(null);
        }
    }

    @Throws(IOException::class)
    override fun serialize(media: Media, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Absent properties produce no key at all, so the serialized JSON never carries a null for
        // Media.
        if (media.categoryId != null) {
            jsonGenerator.writeStringField("category_id", media.categoryId!!)
        }
        if (media.categoryName != null) {
            jsonGenerator.writeStringField("category_name", media.categoryName!!)
        }
        if (media.contentType != null) {
            jsonGenerator.writeNumberField("content_type", media.contentType!!)
        }
        if (media.culture != null) {
            jsonGenerator.writeStringField("culture", media.culture!!)
        }
        if (media.id != null) {
            jsonGenerator.writeStringField("id", media.id!!)
        }
        if (media.uri != null) {
            jsonGenerator.writeStringField("uri", media.uri!!)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
