/*
 * Converts Member objects to and from JSON using Jackson's streaming parser and generator, for
 * LoganSquare. parse checks that the input is an object, then walks its fields and hands each name
 * and value to parseField, which stores the matching property and ignores unknown names. serialize
 * writes only non-null properties, in alphabetical order of their JSON names. Dates go through
 * LoganSquare's Date type converter, kept in the companion after its first lookup, and tier levels
 * go through the TierLevel mapper, so those classes decide their wire form.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException
import java.util.Date

class `Member$$JsonObjectMapper` : JsonMapper<Member?>() {
    private companion object {
        /**
         * Null until the converter is first requested; after that, every date field in parse and
         * serialize uses this one instance.
         */
        private var dateTypeConverter: TypeConverter<Date>? = null
        /**
         * Resolved once, when the companion is initialized, and shared by every parse and
         * serialize call that handles tier_levels.
         */
        private val TIER_LEVEL_MAPPER: JsonMapper<TierLevel> = LoganSquare.mapperFor(TierLevel::class.java)

        // Looked up lazily and cached on first use
        private fun getDateTypeConverter() = dateTypeConverter ?: LoganSquare.typeConverterFor(Date::class.java)
            .also {
                dateTypeConverter = it
            }
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Member? {
        val instance = Member()
        // A new parser has no current token yet, so it is moved onto the first one; a parser
        // already positioned by an enclosing mapper is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken()
        }
        // Any value other than an object, such as a JSON null, an array or a string, gives null;
        // skipChildren steps over an array so the caller's parser stays in step.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a field name, moves onto its value and lets parseField consume it.
        // Example: for {"id":"a","extra":{"x":1}}, id is stored, extra matches no branch, and
        // skipChildren jumps over its nested object, so the next nextToken lands on END_OBJECT.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.getCurrentName()
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Expects the parser to be on the field's value and instance to be non-null; names that match
     * no branch leave the instance unchanged.
     */
    @Throws(IOException::class)
    override fun parseField(instance: Member?, fieldName: String?, jsonParser: JsonParser) {
        // Booleans and numbers are checked for VALUE_NULL first, so a JSON null stays null instead
        // of becoming false or 0; strings use getValueAsString(null), which gives null for a JSON
        // null.
        when {
            "account_status" == fieldName -> instance!!.account_status = jsonParser.getValueAsString(null)
            "activated" == fieldName -> instance!!.activated = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
            "available_points" == fieldName -> instance!!.availablePoints = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsDouble() else null
            "created_at" == fieldName -> instance!!.createdAt = getDateTypeConverter().parse(jsonParser) as Date?
            "email" == fieldName -> instance!!.email = jsonParser.getValueAsString(null)
            "external_id" == fieldName -> instance!!.externalId = jsonParser.getValueAsString(null)
            "first_name" == fieldName -> instance!!.firstName = jsonParser.getValueAsString(null)
            "id" == fieldName -> instance!!.id = jsonParser.getValueAsString(null)
            "last_name" == fieldName -> instance!!.lastName = jsonParser.getValueAsString(null)
            "opted_in" == fieldName -> instance!!.optedIn = jsonParser.getValueAsString(null)
            "profile_photo_url" == fieldName -> instance!!.profilePhotoUrl = jsonParser.getValueAsString(null)
            "referrer_code" == fieldName -> instance!!.referrerCode = jsonParser.getValueAsString(null)
            "registered_at" == fieldName -> instance!!.registeredAt = getDateTypeConverter().parse(jsonParser) as Date?
            "suspended" == fieldName -> instance!!.suspended = jsonParser.getValueAsString(null)
            "test_account" == fieldName -> instance!!.testAccount = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsBoolean() else null
            "test_points" == fieldName -> instance!!.testPoints = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsDouble() else null
            "tier_levels" == fieldName -> if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                // Only reached for an array: an empty array gives an empty list, and each element
                // is handed to the TierLevel mapper until END_ARRAY.
                val tierLevels = ArrayList<TierLevel>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    tierLevels.add(TIER_LEVEL_MAPPER.parse(jsonParser))
                }
                instance!!.tierLevels = tierLevels
            } else {
                // Any non-array value, JSON null included, leaves tierLevels null.
                instance!!.tierLevels = null
            }
            "tier_points" == fieldName -> instance!!.tierPoints = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
            "unclaimed_achievement_count" == fieldName -> instance!!.unclaimedAchievementCount = if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
            "updated_at" == fieldName -> instance!!.updatedAt = getDateTypeConverter().parse(jsonParser) as Date?
        }
    }

    /**
     * obj must be non-null. When writeStartAndEnd is false, only the fields are written, so the
     * caller must open and close the enclosing object. A null property is left out rather than
     * written as null, and parsing that output leaves it at its default null.
     */
    @Throws(IOException::class)
    override fun serialize(obj: Member?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (obj!!.account_status != null) {
            jsonGenerator.writeStringField("account_status", obj.account_status)
        }
        if (obj.activated != null) {
            jsonGenerator.writeBooleanField("activated", obj.activated!!)
        }
        if (obj.availablePoints != null) {
            jsonGenerator.writeNumberField("available_points", obj.availablePoints!!)
        }
        if (obj.createdAt != null) {
            // The converter writes the field name itself (the true flag) and chooses the date's
            // JSON form; the same applies to registered_at and updated_at.
            getDateTypeConverter().serialize(obj.createdAt!!, "created_at", true, jsonGenerator)
        }
        if (obj.email != null) {
            jsonGenerator.writeStringField("email", obj.email)
        }
        if (obj.externalId != null) {
            jsonGenerator.writeStringField("external_id", obj.externalId)
        }
        if (obj.firstName != null) {
            jsonGenerator.writeStringField("first_name", obj.firstName)
        }
        if (obj.id != null) {
            jsonGenerator.writeStringField("id", obj.id)
        }
        if (obj.lastName != null) {
            jsonGenerator.writeStringField("last_name", obj.lastName)
        }
        if (obj.optedIn != null) {
            jsonGenerator.writeStringField("opted_in", obj.optedIn)
        }
        if (obj.profilePhotoUrl != null) {
            jsonGenerator.writeStringField("profile_photo_url", obj.profilePhotoUrl)
        }
        if (obj.referrerCode != null) {
            jsonGenerator.writeStringField("referrer_code", obj.referrerCode)
        }
        if (obj.registeredAt != null) {
            getDateTypeConverter().serialize(obj.registeredAt!!, "registered_at", true, jsonGenerator)
        }
        if (obj.suspended != null) {
            jsonGenerator.writeStringField("suspended", obj.suspended)
        }
        if (obj.testAccount != null) {
            jsonGenerator.writeBooleanField("test_account", obj.testAccount!!)
        }
        if (obj.testPoints != null) {
            jsonGenerator.writeNumberField("test_points", obj.testPoints!!)
        }
        // A null list leaves out tier_levels entirely, while an empty list writes [].
        val lstTierlevels = obj.tierLevels
        if (lstTierlevels != null) {
            jsonGenerator.writeFieldName("tier_levels")
            jsonGenerator.writeStartArray()
            for (tierlevelsElement in lstTierlevels) {
                // Null elements are dropped, so the array can be shorter than the list: [a, null,
                // b] writes two objects, each with its own braces.
                if (tierlevelsElement != null) {
                    TIER_LEVEL_MAPPER.serialize(tierlevelsElement, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (obj.tierPoints != null) {
            jsonGenerator.writeNumberField("tier_points", obj.tierPoints!!)
        }
        if (obj.unclaimedAchievementCount != null) {
            jsonGenerator.writeNumberField("unclaimed_achievement_count", obj.unclaimedAchievementCount!!)
        }
        if (obj.updatedAt != null) {
            getDateTypeConverter().serialize(obj.updatedAt!!, "updated_at", true, jsonGenerator)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
