/*
 * Holds a customer record whose properties are all nullable. LoganSquare maps it to JSON through
 * the annotated constructor parameters, and Android can pass it between components as a
 * Parcelable. The JSON work is done by Customer$$JsonObjectMapper. This class supplies value
 * equality over every property, a readable toString, and a parcel layout that writeToParcel writes
 * and CustomerCreator reads back in the same order. customData keeps a nested CustomData document
 * as a raw JSON string, and parseCustomData and writeCustomData convert between that string and
 * the object.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import io.getpivot.demandware.api.BirthdayDateConverter
import timber.log.Timber
import java.io.IOException
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class Customer(@JsonField(name = arrayOf("customerId")) var customerId: Long? = null,
               @JsonField(name = arrayOf("displayName")) var displayName: String? = null,
               @JsonField(name = arrayOf("prefix")) var prefix: String? = null,
               @JsonField(name = arrayOf("firstName")) var firstName: String? = null,
               @JsonField(name = arrayOf("middleName")) var middleName: String? = null,
               @JsonField(name = arrayOf("lastName")) var lastName: String? = null,
               @JsonField(name = arrayOf("suffix")) var suffix: String? = null,
               @JsonField(name = arrayOf("gender")) var gender: String? = null,
               @JsonField(name = arrayOf("maritalStatus")) var maritalStatus: String? = null,
               @JsonField(name = arrayOf("nationality")) var nationality: String? = null,
               @JsonField(name = arrayOf("ethnicity")) var ethnicity: String? = null,
               @JsonField(name = arrayOf("businessName")) var businessName: String? = null,
               @JsonField(name = arrayOf("socialUid")) var socialUid: String? = null,
               @JsonField(name = arrayOf("email")) var email: String? = null,
               @JsonField(name = arrayOf("mobilePhone")) var mobilePhone: String? = null,
               @JsonField(name = arrayOf("brand")) var brand: String? = null,
               @JsonField(name = arrayOf("enrollmentType")) var enrollmentType: String? = null,
               @JsonField(name = arrayOf("primarySocialProvider")) var primarySocialProvider: String? = null,
               @JsonField(name = arrayOf("enrolledAt")) var enrolledAt: Date? = null,
               @JsonField(name = arrayOf("expirationDate")) var expirationDate: Date? = null,
               @JsonField(name = arrayOf("externalCustomerId")) var externalCustomerId: String? = null,
               @JsonField(name = arrayOf("status")) var status: String? = null,
               @JsonField(name = arrayOf("birthdate"), typeConverter = BirthdayDateConverter::class) var birthdate: Date? = null,
               @JsonField(name = arrayOf("dateOfBirth")) var dateOfBirth: Int? = null,
               @JsonField(name = arrayOf("monthOfBirth")) var monthOfBirth: Int? = null,
               @JsonField(name = arrayOf("yearOfBirth")) var yearOfBirth: Int? = null,
               @JsonField(name = arrayOf("profileUrl")) var profileUrl: String? = null,
               @JsonField(name = arrayOf("region")) var region: String? = null,
               @JsonField(name = arrayOf("channel")) var channel: String? = null,
               @JsonField(name = arrayOf("subChannel")) var subChannel: String? = null,
               @JsonField(name = arrayOf("subChannelDetail")) var subChannelDetail: String? = null,
               @JsonField(name = arrayOf("customData")) var customData: String? = null,
               @JsonField(name = arrayOf("customAttribute")) var customAttribute: String? = null,
               @JsonField(name = arrayOf("isActive")) var isActive: String? = null,
               @JsonField(name = arrayOf("sourceSystem")) var sourceSystem: String? = null,
               @JsonField(name = arrayOf("createdBy")) var createdBy: String? = null,
               @JsonField(name = arrayOf("createdOn")) var createdOn: Date? = null,
               @JsonField(name = arrayOf("updatedBy")) var updatedBy: String? = null,
               @JsonField(name = arrayOf("updatedOn")) var updatedOn: Date? = null)
    : Parcelable {
    // Returns a new empty CustomData in three cases: customData is null, LoganSquare returns null,
    // or the stored text cannot be read. An IOException is logged at debug level and not rethrown.
    fun parseCustomData(): CustomData = try {
        // When no JSON string is stored, let is skipped and parsing never starts, so the elvis
        // branch supplies the default.
        customData?.let {
            LoganSquare.parse(it, CustomData::class.java)
        } ?: CustomData()
    } catch (e: IOException) {
        Timber.d(e)
        CustomData()
    }

    // Replaces customData with LoganSquare's JSON text for value, so a later parseCustomData reads
    // that object back.
    fun writeCustomData(value: CustomData) {
        customData = LoganSquare.serialize(value)
    }

    // 0 declares that the parcel holds no file descriptors or other special objects.
    override fun describeContents() = 0

    // Compares every constructor property with ==, which in Kotlin is a null-aware equals, so Date
    // properties match when they hold the same instant. hashCode must cover the same properties so
    // that equal records hash alike.
    override fun equals(other: Any?) = when {
        this === other -> true
        // customData is compared as text, so two JSON strings describing the same CustomData but
        // differing in spacing or key order are not equal.
        other is Customer -> {
            customerId == other.customerId &&
                displayName == other.displayName &&
                prefix == other.prefix &&
                firstName == other.firstName &&
                middleName == other.middleName &&
                lastName == other.lastName &&
                suffix == other.suffix &&
                gender == other.gender &&
                maritalStatus == other.maritalStatus &&
                nationality == other.nationality &&
                ethnicity == other.ethnicity &&
                businessName == other.businessName &&
                socialUid == other.socialUid &&
                email == other.email &&
                mobilePhone == other.mobilePhone &&
                brand == other.brand &&
                enrollmentType == other.enrollmentType &&
                primarySocialProvider == other.primarySocialProvider &&
                enrolledAt == other.enrolledAt &&
                expirationDate == other.expirationDate &&
                externalCustomerId == other.externalCustomerId &&
                status == other.status &&
                birthdate == other.birthdate &&
                dateOfBirth == other.dateOfBirth &&
                monthOfBirth == other.monthOfBirth &&
                yearOfBirth == other.yearOfBirth &&
                profileUrl == other.profileUrl &&
                region == other.region &&
                channel == other.channel &&
                subChannel == other.subChannel &&
                subChannelDetail == other.subChannelDetail &&
                customData == other.customData &&
                customAttribute == other.customAttribute &&
                isActive == other.isActive &&
                sourceSystem == other.sourceSystem &&
                createdBy == other.createdBy &&
                createdOn == other.createdOn &&
                updatedBy == other.updatedBy &&
                updatedOn == other.updatedOn
        }
        else -> false
    }

    // Folds each property in constructor order as result = 31 * result + hash, with null
    // contributing 0, and Int overflow wraps silently. With every property null the result is 0.
    // With only updatedOn set the result equals updatedOn.hashCode(), because that property is
    // added last and never multiplied.
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (middleName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (maritalStatus?.hashCode() ?: 0)
        result = 31 * result + (nationality?.hashCode() ?: 0)
        result = 31 * result + (ethnicity?.hashCode() ?: 0)
        result = 31 * result + (businessName?.hashCode() ?: 0)
        result = 31 * result + (socialUid?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (mobilePhone?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (enrollmentType?.hashCode() ?: 0)
        result = 31 * result + (primarySocialProvider?.hashCode() ?: 0)
        result = 31 * result + (enrolledAt?.hashCode() ?: 0)
        result = 31 * result + (expirationDate?.hashCode() ?: 0)
        result = 31 * result + (externalCustomerId?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (birthdate?.hashCode() ?: 0)
        // Int values are added directly because an Int's hash is its own value; for example,
        // dateOfBirth 7 adds 7 at this step.
        result = 31 * result + (dateOfBirth ?: 0)
        result = 31 * result + (monthOfBirth ?: 0)
        result = 31 * result + (yearOfBirth ?: 0)
        result = 31 * result + (profileUrl?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (subChannel?.hashCode() ?: 0)
        result = 31 * result + (subChannelDetail?.hashCode() ?: 0)
        result = 31 * result + (customData?.hashCode() ?: 0)
        result = 31 * result + (customAttribute?.hashCode() ?: 0)
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (sourceSystem?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (createdOn?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        result = 31 * result + (updatedOn?.hashCode() ?: 0)
        return result
    }

    // Some labels differ from the property names: birthday, dayOfBirth, profilePhotoUrl and active
    // stand for birthdate, dateOfBirth, profileUrl and isActive.
    override fun toString(): String {
        return "Customer(customerId=$customerId, displayName=$displayName, prefix=$prefix, firstName=$firstName, middleName=$middleName, lastName=$lastName, suffix=$suffix, gender=$gender, maritalStatus=$maritalStatus, nationality=$nationality, ethnicity=$ethnicity, businessName=$businessName, socialUid=$socialUid, email=$email, mobilePhone=$mobilePhone, brand=$brand, enrollmentType=$enrollmentType, primarySocialProvider=$primarySocialProvider, enrolledAt=$enrolledAt, expirationDate=$expirationDate, externalCustomerId=$externalCustomerId, status=$status, birthday=$birthdate, dayOfBirth=$dateOfBirth, monthOfBirth=$monthOfBirth, yearOfBirth=$yearOfBirth, profilePhotoUrl=$profileUrl, region=$region, channel=$channel, subChannel=$subChannel, subChannelDetail=$subChannelDetail, customData=$customData, customAttribute=$customAttribute, active=$isActive, sourceSystem=$sourceSystem, createdBy=$createdBy, createdOn=$createdOn, updatedBy=$updatedBy, updatedOn=$updatedOn)"
    }

    // The write order here defines the parcel layout, and CustomerCreator.createFromParcel reads
    // the values back positionally into the constructor. Adding, removing or reordering a property
    // therefore has to change both places together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value, because Parcel
        // has no nullable long; customerId 42 writes 1 then 42, while null writes only 0. The let
        // block ends in a Unit call, which is non-null, so the ?: branch runs only when the
        // property itself is null.
        customerId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(displayName)
        parcel.writeString(prefix)
        parcel.writeString(firstName)
        parcel.writeString(middleName)
        parcel.writeString(lastName)
        parcel.writeString(suffix)
        parcel.writeString(gender)
        parcel.writeString(maritalStatus)
        parcel.writeString(nationality)
        parcel.writeString(ethnicity)
        parcel.writeString(businessName)
        parcel.writeString(socialUid)
        parcel.writeString(email)
        parcel.writeString(mobilePhone)
        parcel.writeString(brand)
        parcel.writeString(enrollmentType)
        parcel.writeString(primarySocialProvider)
        // Dates go through Java serialization, which also records null, so no presence flag is
        // needed.
        parcel.writeSerializable(enrolledAt)
        parcel.writeSerializable(expirationDate)
        parcel.writeString(externalCustomerId)
        parcel.writeString(status)

        parcel.writeSerializable(birthdate)
        // The three birth-date parts use the same flag-then-value scheme as customerId, written
        // with writeInt.
        dateOfBirth?.let {
            parcel.writeInt(1)
            parcel.writeInt(dateOfBirth ?: 0)
        } ?: parcel.writeInt(0)
        monthOfBirth?.let {
            parcel.writeInt(1)
            parcel.writeInt(monthOfBirth ?: 0)
        } ?: parcel.writeInt(0)
        yearOfBirth?.let {
            parcel.writeInt(1)
            parcel.writeInt(yearOfBirth ?: 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(profileUrl)
        parcel.writeString(region)
        parcel.writeString(channel)
        parcel.writeString(subChannel)
        parcel.writeString(subChannelDetail)
        // customData travels as its raw JSON string, not as a parsed CustomData.
        parcel.writeString(customData)
        parcel.writeString(customAttribute)
        parcel.writeString(isActive)
        parcel.writeString(sourceSystem)
        parcel.writeString(createdBy)
        parcel.writeSerializable(createdOn)
        parcel.writeString(updatedBy)
        parcel.writeSerializable(updatedOn)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = CustomerCreator()
    }

    // Rebuilds Customer instances from parcels produced by writeToParcel and supplies typed arrays
    // for them.
    class CustomerCreator : Parcelable.Creator<Customer> {

        /**
         * Values are read in the exact order writeToParcel wrote them and passed positionally, so
         * each read must line up with the constructor parameter at the same position. A flag of 0
         * before a number yields null, and no value is read after it. Each readSerializable result
         * is cast to Date?, which accepts the null written for an unset date.
         */
        override fun createFromParcel(parcel: Parcel): Customer {
            return Customer(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readSerializable() as Date?
            )
        }

        /**
         * Creates the array Android fills when unparcelling arrays of Customer; every slot starts
         * as null.
         */
        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }
    }

    init {
        // Builds a default CustomData instance; the result is not kept.
        CustomData()
    }
}
