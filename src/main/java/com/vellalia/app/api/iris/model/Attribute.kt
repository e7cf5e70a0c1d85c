/*
 * Holds one customer attribute record, mapped to JSON by LoganSquare and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel share one layout: the
 * same fields, in the same order, with the same presence flags, so a field added, removed or moved
 * in one must change in the other in step. Nullable Longs and the map carry an int flag before
 * their data, strings rely on Parcel's own null handling, and dates travel as Serializable.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Attribute(
    @JsonField(name = arrayOf("customerAttributeId"))
    var customerAttributeId: Long? = null,

    @JsonField(name = arrayOf("customerId"))
    var customerId: Long? = null,

    @JsonField(name = arrayOf("externalAttributeId"))
    var externalAttributeId: String? = null,

    @JsonField(name = arrayOf("customerAttributeType"))
    var customerAttributeType: String? = null,

    @JsonField(name = arrayOf("customerAttributeName"))
    var customerAttributeName: String? = null,

    @JsonField(name = arrayOf("customerAttributeValue"))
    var customerAttributeValue: MutableMap<String?, String?>? = null,

    @JsonField(name = arrayOf("status"))
    var status: String? = null,

    @JsonField(name = arrayOf("isActive"))
    var active: String? = null,

    @JsonField(name = arrayOf("comment"))
    var comment: String? = null,

    @JsonField(name = arrayOf("sourceSystem"))
    var sourceSystem: String? = null,

    @JsonField(name = arrayOf("createdBy"))
    var createdBy: String? = null,

    @JsonField(name = arrayOf("createdOn"))
    var createdOn: Date? = null,

    @JsonField(name = arrayOf("updatedBy"))
    var updatedBy: String? = null,

    @JsonField(name = arrayOf("updatedOn"))
    var updatedOn: Date? = null
) : Parcelable {

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A present id writes flag 1 then the value, so 42 gives 1, 42; null writes only 0 and no
        // long, so the reader must check the flag before reading.
        if (customerAttributeId != null) {
            parcel.writeInt(1)
            parcel.writeLong(customerAttributeId!!)
        } else {
            parcel.writeInt(0)
        }
        if (customerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(customerId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(externalAttributeId)
        parcel.writeString(customerAttributeType)
        parcel.writeString(customerAttributeName)
        // Layout is flag, entry count, then key and value per entry; {"a":"x"} gives 1, 1, "a",
        // "x", and an empty map gives 1, 0.
        if (customerAttributeValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(customerAttributeValue!!.size)
            for (entry in customerAttributeValue!!.entries) {
                parcel.writeString(entry.key)
                parcel.writeString(entry.value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
        parcel.writeString(active)
        parcel.writeString(comment)
        parcel.writeString(sourceSystem)
        parcel.writeString(createdBy)
        // Date is Serializable, so writeSerializable stores it, and a null date is stored as null.
        parcel.writeSerializable(createdOn)
        parcel.writeString(updatedBy)
        parcel.writeSerializable(updatedOn)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Attribute> = object : Parcelable.Creator<Attribute> {

            // Reads each value in the exact order writeToParcel wrote it; reading one field out of
            // turn shifts every later one.
            override fun createFromParcel(parcel: Parcel): Attribute {
                val customerAttributeId: Long?
                if (parcel.readInt() == 0)
                    customerAttributeId = null
                else
                    customerAttributeId = parcel.readLong()
                val customerId: Long?
                if (parcel.readInt() == 0)
                    customerId = null
                else
                    customerId = parcel.readLong()
                val externalAttributeId = parcel.readString()
                val customerAttributeType = parcel.readString()
                val customerAttributeName = parcel.readString()
                var customerAttributeValue: MutableMap<String?, String?>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were read, which is the source
                    // map's iteration order.
                    customerAttributeValue = LinkedHashMap<String?, String?>(size)
                    var count = size
                    // Reads exactly the number of pairs the size announced, key before value,
                    // matching the writer.
                    while (count != 0) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        customerAttributeValue!!.put(key, value)
                        --count
                    }
                }
                val status = parcel.readString()
                val active = parcel.readString()
                val comment = parcel.readString()
                val sourceSystem = parcel.readString()
                val createdBy = parcel.readString()
                // readSerializable returns Serializable?, so the cast restores the Date type; a
                // null written date comes back as null.
                val createdOn = parcel.readSerializable() as Date?
                val updatedBy = parcel.readString()
                val updatedOn = parcel.readSerializable() as Date?
                return Attribute(
                    customerAttributeId = customerAttributeId,
                    customerId = customerId,
                    externalAttributeId = externalAttributeId,
                    customerAttributeType = customerAttributeType,
                    customerAttributeName = customerAttributeName,
                    customerAttributeValue = customerAttributeValue,
                    status = status,
                    active = active,
                    comment = comment,
                    sourceSystem = sourceSystem,
                    createdBy = createdBy,
                    createdOn = createdOn,
                    updatedBy = updatedBy,
                    updatedOn = updatedOn
                )
            }

            // Parcel uses this to build typed arrays; every slot starts null.
            override fun newArray(size: Int): Array<Attribute?> {
                return arrayOfNulls(size)
            }
        }
    }
}
