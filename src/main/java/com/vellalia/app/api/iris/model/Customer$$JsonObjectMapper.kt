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

class `Customer$$JsonObjectMapper` : JsonMapper<Customer>() {

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): Customer? {
        // The instance is created before the input is checked. It is discarded and null is
        // returned when the input does not start with an object.
        var customer: Customer? = Customer()
        if (jsonParser.z() === null) {
            jsonParser.K()
        }
        if (jsonParser.z() !== JsonToken.START_OBJECT) {
            jsonParser.L()
            customer = null
        } else {
            // Handles one name/value pair per pass until END_OBJECT. Names that parseField does
            // not recognise are passed over without error.
            while (jsonParser.K() !== JsonToken.END_OBJECT) {
                val _key = jsonParser.d()
                jsonParser.K()
                // customer is non-null here, since it is only set to null in the branch above.
                parseField(customer!!, _key, jsonParser)
                jsonParser.L()
            }
        }
        return customer
    }

    /**
     * Each branch matches one JSON name exactly and case-sensitively. There is no fallback branch,
     * so an unknown name leaves the customer unchanged.
     */
    @Throws(IOException::class)
    override fun parseField(customer: Customer,
                            fieldName: String,
                            jsonParser: JsonParser) {
        if ("isActive".equals(fieldName)) {
            customer.isActive = jsonParser.f(null)
        } else if ("birthdate".equals(fieldName)) {
            // birthdate goes through BirthdayDateConverter, not the shared Date converter used for
            // createdOn, enrolledAt, expirationDate and updatedOn, so its JSON format can differ
            // from theirs.
            customer.birthdate = birthdateConverter.parse(jsonParser)
        } else if ("brand".equals(fieldName)) {
            customer.brand = jsonParser.f(null)
        } else if ("businessName".equals(fieldName)) {
            customer.businessName = jsonParser.f(null)
        } else if ("channel".equals(fieldName)) {
            customer.channel = jsonParser.f(null)
        } else if ("createdBy".equals(fieldName)) {
            customer.createdBy = jsonParser.f(null)
        } else if ("createdOn".equals(fieldName)) {
            customer.createdOn = getDateTypeConverter().parse(jsonParser)
        } else if ("customAttribute".equals(fieldName)) {
            customer.customAttribute = jsonParser.f(null)
        } else if ("customData".equals(fieldName)) {
            customer.customData = jsonParser.f(null)
        } else if ("customerId".equals(fieldName)) {
            // An explicit JSON null sets the property to null instead of reading a number. The
            // three birth fields below follow the same rule.
            customer.customerId = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.J() else null
        } else if ("dateOfBirth".equals(fieldName)) {
            customer.dateOfBirth = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.I() else null
        } else if ("displayName".equals(fieldName)) {
            customer.displayName = jsonParser.f(null)
        } else if ("email".equals(fieldName)) {
            customer.email = jsonParser.f(null)
        } else if ("enrolledAt".equals(fieldName)) {
            customer.enrolledAt = getDateTypeConverter().parse(jsonParser)
        } else if ("enrollmentType".equals(fieldName)) {
            customer.enrollmentType = jsonParser.f(null)
        } else if ("ethnicity".equals(fieldName)) {
            customer.ethnicity = jsonParser.f(null)
        } else if ("expirationDate".equals(fieldName)) {
            customer.expirationDate = getDateTypeConverter().parse(jsonParser)
        } else if ("externalCustomerId".equals(fieldName)) {
            customer.externalCustomerId = jsonParser.f(null)
        } else if ("firstName".equals(fieldName)) {
            customer.firstName = jsonParser.f(null)
        } else if ("gender".equals(fieldName)) {
            customer.gender = jsonParser.f(null)
        } else if ("lastName".equals(fieldName)) {
            customer.lastName = jsonParser.f(null)
        } else if ("maritalStatus".equals(fieldName)) {
            customer.maritalStatus = jsonParser.f(null)
        } else if ("middleName".equals(fieldName)) {
            customer.middleName = jsonParser.f(null)
        } else if ("mobilePhone".equals(fieldName)) {
            customer.mobilePhone = jsonParser.f(null)
        } else if ("monthOfBirth".equals(fieldName)) {
            customer.monthOfBirth = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.I() else null
        } else if ("nationality".equals(fieldName)) {
            customer.nationality = jsonParser.f(null)
        } else if ("prefix".equals(fieldName)) {
            customer.prefix = jsonParser.f(null)
        } else if ("primarySocialProvider".equals(fieldName)) {
            customer.primarySocialProvider = jsonParser.f(null)
        } else if ("profileUrl".equals(fieldName)) {
            customer.profileUrl = jsonParser.f(null)
        } else if ("region".equals(fieldName)) {
            customer.region = jsonParser.f(null)
        } else if ("socialUid".equals(fieldName)) {
            customer.socialUid = jsonParser.f(null)
        } else if ("sourceSystem".equals(fieldName)) {
            customer.sourceSystem = jsonParser.f(null)
        } else if ("status".equals(fieldName)) {
            customer.status = jsonParser.f(null)
        } else if ("subChannel".equals(fieldName)) {
            customer.subChannel = jsonParser.f(null)
        } else if ("subChannelDetail".equals(fieldName)) {
            customer.subChannelDetail = jsonParser.f(null)
        } else if ("suffix".equals(fieldName)) {
            customer.suffix = jsonParser.f(null)
        } else if ("updatedBy".equals(fieldName)) {
            customer.updatedBy = jsonParser.f(null)
        } else if ("updatedOn".equals(fieldName)) {
            customer.updatedOn = getDateTypeConverter().parse(jsonParser)
        } else if ("yearOfBirth".equals(fieldName)) {
            customer.yearOfBirth = if (jsonParser.z() !== JsonToken.VALUE_NULL) jsonParser.I() else null
        }
    }

    @Throws(IOException::class)
    override fun serialize(`object`: Customer,
                           jsonGenerator: JsonGenerator,
                           writeStartAndEnd: Boolean) {
        // With writeStartAndEnd false, only the fields are written, so a caller can embed them in
        // an object it opens and closes itself.
        if (writeStartAndEnd) {
            jsonGenerator.A()
        }
        // Null properties are omitted rather than written as JSON null. Parsing the output
        // therefore leaves them at their constructor default of null.
        if (`object`.isActive != null) {
            jsonGenerator.a("isActive", `object`.isActive)
        }
        // This is the only property passed on without a null check. Whether a null birthdate
        // produces any output is left to BirthdayDateConverter.
        birthdateConverter.serialize(`object`.birthdate, "birthdate", true, jsonGenerator)
        if (`object`.brand != null) {
            jsonGenerator.a("brand", `object`.brand)
        }
        if (`object`.businessName != null) {
            jsonGenerator.a("businessName", `object`.businessName)
        }
        if (`object`.channel != null) {
            jsonGenerator.a("channel", `object`.channel)
        }
        if (`object`.createdBy != null) {
            jsonGenerator.a("createdBy", `object`.createdBy)
        }
        if (`object`.createdOn != null) {
            getDateTypeConverter().serialize(`object`.createdOn, "createdOn", true, jsonGenerator)
        }
        if (`object`.customAttribute != null) {
            jsonGenerator.a("customAttribute", `object`.customAttribute)
        }
        if (`object`.customData != null) {
            jsonGenerator.a("customData", `object`.customData)
        }
        if (`object`.customerId != null) {
            jsonGenerator.a("customerId", `object`.customerId!!.toLong())
        }
        if (`object`.dateOfBirth != null) {
            jsonGenerator.a("dateOfBirth", `object`.dateOfBirth!!.toInt())
        }
        if (`object`.displayName != null) {
            jsonGenerator.a("displayName", `object`.displayName)
        }
        if (`object`.email != null) {
            jsonGenerator.a("email", `object`.email)
        }
        if (`object`.enrolledAt != null) {
            getDateTypeConverter().serialize(`object`.enrolledAt, "enrolledAt", true, jsonGenerator)
        }
        if (`object`.enrollmentType != null) {
            jsonGenerator.a("enrollmentType", `object`.enrollmentType)
        }
        if (`object`.ethnicity != null) {
            jsonGenerator.a("ethnicity", `object`.ethnicity)
        }
        if (`object`.expirationDate != null) {
            getDateTypeConverter().serialize(`object`.expirationDate, "expirationDate", true, jsonGenerator)
        }
        if (`object`.externalCustomerId != null) {
            jsonGenerator.a("externalCustomerId", `object`.externalCustomerId)
        }
        if (`object`.firstName != null) {
            jsonGenerator.a("firstName", `object`.firstName)
        }
        if (`object`.gender != null) {
            jsonGenerator.a("gender", `object`.gender)
        }
        if (`object`.lastName != null) {
            jsonGenerator.a("lastName", `object`.lastName)
        }
        if (`object`.maritalStatus != null) {
            jsonGenerator.a("maritalStatus", `object`.maritalStatus)
        }
        if (`object`.middleName != null) {
            jsonGenerator.a("middleName", `object`.middleName)
        }
        if (`object`.mobilePhone != null) {
            jsonGenerator.a("mobilePhone", `object`.mobilePhone)
        }
        if (`object`.monthOfBirth != null) {
            jsonGenerator.a("monthOfBirth", `object`.monthOfBirth!!.toInt())
        }
        if (`object`.nationality != null) {
            jsonGenerator.a("nationality", `object`.nationality)
        }
        if (`object`.prefix != null) {
            jsonGenerator.a("prefix", `object`.prefix)
        }
        if (`object`.primarySocialProvider != null) {
            jsonGenerator.a("primarySocialProvider", `object`.primarySocialProvider)
        }
        if (`object`.profileUrl != null) {
            jsonGenerator.a("profileUrl", `object`.profileUrl)
        }
        if (`object`.region != null) {
            jsonGenerator.a("region", `object`.region)
        }
        if (`object`.socialUid != null) {
            jsonGenerator.a("socialUid", `object`.socialUid)
        }
        if (`object`.sourceSystem != null) {
            jsonGenerator.a("sourceSystem", `object`.sourceSystem)
        }
        if (`object`.status != null) {
            jsonGenerator.a("status", `object`.status)
        }
        if (`object`.subChannel != null) {
            jsonGenerator.a("subChannel", `object`.subChannel)
        }
        if (`object`.subChannelDetail != null) {
            jsonGenerator.a("subChannelDetail", `object`.subChannelDetail)
        }
        if (`object`.suffix != null) {
            jsonGenerator.a("suffix", `object`.suffix)
        }
        if (`object`.updatedBy != null) {
            jsonGenerator.a("updatedBy", `object`.updatedBy)
        }
        if (`object`.updatedOn != null) {
            getDateTypeConverter().serialize(`object`.updatedOn, "updatedOn", true, jsonGenerator)
        }
        if (`object`.yearOfBirth != null) {
            jsonGenerator.a("yearOfBirth", `object`.yearOfBirth!!.toInt())
        }
        if (writeStartAndEnd) {
            jsonGenerator.c()
        }
    }

    companion object {
        private var dateTypeConverter: TypeConverter<Date>? = null
        /**
         * One BirthdayDateConverter instance serves every parse and serialize call of this mapper.
         */
        protected val birthdateConverter = BirthdayDateConverter()

        /**
         * Fetches the Date converter registered with LoganSquare on first use and reuses it
         * afterwards. The four date fields other than birthdate share it.
         */
        private fun getDateTypeConverter(): TypeConverter<Date> {
            if (dateTypeConverter == null) {
                dateTypeConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return dateTypeConverter!!
        }
    }
}
