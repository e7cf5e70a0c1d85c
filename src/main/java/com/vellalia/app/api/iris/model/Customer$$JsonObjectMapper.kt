/*
 * Converts Customer objects to and from JSON for LoganSquare, using a Jackson streaming parser and
 * generator. parse walks one JSON object token by token. It hands each field name to parseField,
 * with the parser already positioned on that field's value. parseField copies recognised values
 * into the matching Customer property and ignores all other keys. serialize writes the same keys
 * back and leaves out null properties. The Date properties go through a Date converter that is
 * looked up from LoganSquare once and cached in the companion, while birthdate alone uses a shared
 * BirthdayDateConverter instance.
 */
package com.vellalia.app.api.iris.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import io.getpivot.demandware.api.BirthdayDateConverter
import java.io.IOException
import java.util.Date

/**
 * Holds no per-instance fields; all shared state lives in the companion's converters.
 */
class `Customer$$JsonObjectMapper` : JsonMapper<Customer>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Customer? {
        // The instance is created before the token check so parseField has a target to fill; it is
        // replaced by null when the input is not an object.
        var customer: Customer? = Customer()
        // A freshly created parser has no current token yet, so it is advanced once; a parser
        // already positioned by a caller, for example on a nested object's start, is left where it
        // is.
        if (jsonParser.getCurrentToken() === null) {
            jsonParser.nextToken()
        }
        // A value that does not open an object, such as JSON null, a string or an array, yields
        // null. skipChildren consumes a whole array or object so the caller's parser stays
        // aligned, and it does nothing for scalars.
        if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            customer = null
        } else {
            // Each pass starts on a FIELD_NAME token, and the loop stops at the END_OBJECT closing
            // this object. That only works if any nested object or array inside a value has been
            // consumed by the skipChildren call below.
            while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                val _key = jsonParser.getCurrentName()
                // Moves from the name onto its value, which is the position parseField expects.
                jsonParser.nextToken()
                parseField(customer!!, _key, jsonParser)
                // When a value is an object or array that parseField did not read, for example an
                // unknown key holding {"a":1}, this skips to its closing token. The next nextToken
                // then lands on the following field name or on END_OBJECT. For scalar values it
                // has no effect.
                jsonParser.skipChildren()
            }
        }
        return customer
    }

    @Throws(IOException::class)
    override fun parseField(customer: Customer,
                            fieldName: String,
                            jsonParser: JsonParser) {
        // Names are matched exactly and case-sensitively; an unlisted key is ignored and the
        // property keeps its current value. getValueAsString(null) returns null for a JSON null
        // and the text form for other scalars, so "isActive": true is stored as the string "true".
        if ("isActive".equals(fieldName)) {
            customer.isActive = jsonParser.getValueAsString(null)
        } else if ("birthdate".equals(fieldName)) {
            // birthdate alone is read by BirthdayDateConverter; which input it accepts is defined
            // by that class, not here.
            customer.birthdate = birthdateConverter.parse(jsonParser)
        } else if ("brand".equals(fieldName)) {
            customer.brand = jsonParser.getValueAsString(null)
        } else if ("businessName".equals(fieldName)) {
            customer.businessName = jsonParser.getValueAsString(null)
        } else if ("channel".equals(fieldName)) {
            customer.channel = jsonParser.getValueAsString(null)
        } else if ("createdBy".equals(fieldName)) {
            customer.createdBy = jsonParser.getValueAsString(null)
        } else if ("createdOn".equals(fieldName)) {
            // Timestamp fields use whatever Date converter LoganSquare has registered, fetched
            // lazily through getDateTypeConverter.
            customer.createdOn = getDateTypeConverter().parse(jsonParser)
        } else if ("customAttribute".equals(fieldName)) {
            customer.customAttribute = jsonParser.getValueAsString(null)
        } else if ("customData".equals(fieldName)) {
            customer.customData = jsonParser.getValueAsString(null)
        } else if ("customerId".equals(fieldName)) {
            // An explicit JSON null keeps the property null. Otherwise Jackson coerces the value
            // to a long, so the numeric string "42" gives 42 and text it cannot convert gives 0.
            customer.customerId = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsLong() else null
        } else if ("dateOfBirth".equals(fieldName)) {
            // The three birth-date parts follow the same null rule as customerId but are read as
            // Int, so "7" becomes 7 and an unconvertible value becomes 0.
            customer.dateOfBirth = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("displayName".equals(fieldName)) {
            customer.displayName = jsonParser.getValueAsString(null)
        } else if ("email".equals(fieldName)) {
            customer.email = jsonParser.getValueAsString(null)
        } else if ("enrolledAt".equals(fieldName)) {
            customer.enrolledAt = getDateTypeConverter().parse(jsonParser)
        } else if ("enrollmentType".equals(fieldName)) {
            customer.enrollmentType = jsonParser.getValueAsString(null)
        } else if ("ethnicity".equals(fieldName)) {
            customer.ethnicity = jsonParser.getValueAsString(null)
        } else if ("expirationDate".equals(fieldName)) {
            customer.expirationDate = getDateTypeConverter().parse(jsonParser)
        } else if ("externalCustomerId".equals(fieldName)) {
            customer.externalCustomerId = jsonParser.getValueAsString(null)
        } else if ("firstName".equals(fieldName)) {
            customer.firstName = jsonParser.getValueAsString(null)
        } else if ("gender".equals(fieldName)) {
            customer.gender = jsonParser.getValueAsString(null)
        } else if ("lastName".equals(fieldName)) {
            customer.lastName = jsonParser.getValueAsString(null)
        } else if ("maritalStatus".equals(fieldName)) {
            customer.maritalStatus = jsonParser.getValueAsString(null)
        } else if ("middleName".equals(fieldName)) {
            customer.middleName = jsonParser.getValueAsString(null)
        } else if ("mobilePhone".equals(fieldName)) {
            customer.mobilePhone = jsonParser.getValueAsString(null)
        } else if ("monthOfBirth".equals(fieldName)) {
            customer.monthOfBirth = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        } else if ("nationality".equals(fieldName)) {
            customer.nationality = jsonParser.getValueAsString(null)
        } else if ("prefix".equals(fieldName)) {
            customer.prefix = jsonParser.getValueAsString(null)
        } else if ("primarySocialProvider".equals(fieldName)) {
            customer.primarySocialProvider = jsonParser.getValueAsString(null)
        } else if ("profileUrl".equals(fieldName)) {
            customer.profileUrl = jsonParser.getValueAsString(null)
        } else if ("region".equals(fieldName)) {
            customer.region = jsonParser.getValueAsString(null)
        } else if ("socialUid".equals(fieldName)) {
            customer.socialUid = jsonParser.getValueAsString(null)
        } else if ("sourceSystem".equals(fieldName)) {
            customer.sourceSystem = jsonParser.getValueAsString(null)
        } else if ("status".equals(fieldName)) {
            customer.status = jsonParser.getValueAsString(null)
        } else if ("subChannel".equals(fieldName)) {
            customer.subChannel = jsonParser.getValueAsString(null)
        } else if ("subChannelDetail".equals(fieldName)) {
            customer.subChannelDetail = jsonParser.getValueAsString(null)
        } else if ("suffix".equals(fieldName)) {
            customer.suffix = jsonParser.getValueAsString(null)
        } else if ("updatedBy".equals(fieldName)) {
            customer.updatedBy = jsonParser.getValueAsString(null)
        } else if ("updatedOn".equals(fieldName)) {
            customer.updatedOn = getDateTypeConverter().parse(jsonParser)
        } else if ("yearOfBirth".equals(fieldName)) {
            customer.yearOfBirth = if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL) jsonParser.getValueAsInt() else null
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: Customer,
                           jsonGenerator: JsonGenerator,
                           writeStartAndEnd: Boolean) {
        // Passing false lets a caller that has already opened an object, or will close it itself,
        // append these fields inside it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Every property except birthdate is written only when non-null. An unset property
        // therefore produces no key rather than a JSON null, and parse leaves it null on the way
        // back.
        if (`object`.isActive != null) {
            jsonGenerator.writeStringField("isActive", `object`.isActive)
        }
        // birthdate is passed to its converter with no null check. Whether a null birthdate
        // produces a key therefore depends on BirthdayDateConverter.
        birthdateConverter.serialize(`object`.birthdate, "birthdate", true, jsonGenerator)
        if (`object`.brand != null) {
            jsonGenerator.writeStringField("brand", `object`.brand)
        }
        if (`object`.businessName != null) {
            jsonGenerator.writeStringField("businessName", `object`.businessName)
        }
        if (`object`.channel != null) {
            jsonGenerator.writeStringField("channel", `object`.channel)
        }
        if (`object`.createdBy != null) {
            jsonGenerator.writeStringField("createdBy", `object`.createdBy)
        }
        if (`object`.createdOn != null) {
            // The third argument tells the converter to write the key itself, so no separate
            // writeFieldName call is made here.
            getDateTypeConverter().serialize(`object`.createdOn, "createdOn", true, jsonGenerator)
        }
        if (`object`.customAttribute != null) {
            jsonGenerator.writeStringField("customAttribute", `object`.customAttribute)
        }
        if (`object`.customData != null) {
            jsonGenerator.writeStringField("customData", `object`.customData)
        }
        if (`object`.customerId != null) {
            // customerId is written as a JSON number, which parseField reads back through
            // getValueAsLong.
            jsonGenerator.writeNumberField("customerId", `object`.customerId!!.toLong())
        }
        if (`object`.dateOfBirth != null) {
            jsonGenerator.writeNumberField("dateOfBirth", `object`.dateOfBirth!!.toInt())
        }
        if (`object`.displayName != null) {
            jsonGenerator.writeStringField("displayName", `object`.displayName)
        }
        if (`object`.email != null) {
            jsonGenerator.writeStringField("email", `object`.email)
        }
        if (`object`.enrolledAt != null) {
            getDateTypeConverter().serialize(`object`.enrolledAt, "enrolledAt", true, jsonGenerator)
        }
        if (`object`.enrollmentType != null) {
            jsonGenerator.writeStringField("enrollmentType", `object`.enrollmentType)
        }
        if (`object`.ethnicity != null) {
            jsonGenerator.writeStringField("ethnicity", `object`.ethnicity)
        }
        if (`object`.expirationDate != null) {
            getDateTypeConverter().serialize(`object`.expirationDate, "expirationDate", true, jsonGenerator)
        }
        if (`object`.externalCustomerId != null) {
            jsonGenerator.writeStringField("externalCustomerId", `object`.externalCustomerId)
        }
        if (`object`.firstName != null) {
            jsonGenerator.writeStringField("firstName", `object`.firstName)
        }
        if (`object`.gender != null) {
            jsonGenerator.writeStringField("gender", `object`.gender)
        }
        if (`object`.lastName != null) {
            jsonGenerator.writeStringField("lastName", `object`.lastName)
        }
        if (`object`.maritalStatus != null) {
            jsonGenerator.writeStringField("maritalStatus", `object`.maritalStatus)
        }
        if (`object`.middleName != null) {
            jsonGenerator.writeStringField("middleName", `object`.middleName)
        }
        if (`object`.mobilePhone != null) {
            jsonGenerator.writeStringField("mobilePhone", `object`.mobilePhone)
        }
        if (`object`.monthOfBirth != null) {
            jsonGenerator.writeNumberField("monthOfBirth", `object`.monthOfBirth!!.toInt())
        }
        if (`object`.nationality != null) {
            jsonGenerator.writeStringField("nationality", `object`.nationality)
        }
        if (`object`.prefix != null) {
            jsonGenerator.writeStringField("prefix", `object`.prefix)
        }
        if (`object`.primarySocialProvider != null) {
            jsonGenerator.writeStringField("primarySocialProvider", `object`.primarySocialProvider)
        }
        if (`object`.profileUrl != null) {
            jsonGenerator.writeStringField("profileUrl", `object`.profileUrl)
        }
        if (`object`.region != null) {
            jsonGenerator.writeStringField("region", `object`.region)
        }
        if (`object`.socialUid != null) {
            jsonGenerator.writeStringField("socialUid", `object`.socialUid)
        }
        if (`object`.sourceSystem != null) {
            jsonGenerator.writeStringField("sourceSystem", `object`.sourceSystem)
        }
        if (`object`.status != null) {
            jsonGenerator.writeStringField("status", `object`.status)
        }
        if (`object`.subChannel != null) {
            jsonGenerator.writeStringField("subChannel", `object`.subChannel)
        }
        if (`object`.subChannelDetail != null) {
            jsonGenerator.writeStringField("subChannelDetail", `object`.subChannelDetail)
        }
        if (`object`.suffix != null) {
            jsonGenerator.writeStringField("suffix", `object`.suffix)
        }
        if (`object`.updatedBy != null) {
            jsonGenerator.writeStringField("updatedBy", `object`.updatedBy)
        }
        if (`object`.updatedOn != null) {
            getDateTypeConverter().serialize(`object`.updatedOn, "updatedOn", true, jsonGenerator)
        }
        if (`object`.yearOfBirth != null) {
            jsonGenerator.writeNumberField("yearOfBirth", `object`.yearOfBirth!!.toInt())
        }
        // Closes the object only when this call opened it, keeping start and end paired.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        /**
         * Filled on the first call to getDateTypeConverter and then reused by every mapper
         * instance.
         */
        private var dateTypeConverter: TypeConverter<Date>? = null
        /**
         * A single converter instance is created eagerly and shared by all parse and serialize
         * calls for birthdate.
         */
        protected val birthdateConverter = BirthdayDateConverter()

        private fun getDateTypeConverter(): TypeConverter<Date> {
            // The lookup runs only while nothing is cached; later calls return the stored
            // converter. The non-null assertion below relies on this assignment having run.
            if (dateTypeConverter == null) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateTypeConverter!!
        }
    }
}
