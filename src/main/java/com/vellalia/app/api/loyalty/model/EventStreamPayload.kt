/*
 * Holds one loyalty event record as nullable, mutable properties that are filled from JSON through
 * the LoganSquare annotations and sent between Android components as a Parcelable. writeToParcel
 * and PayloadCreator.createFromParcel must walk the properties in the same fixed order. Each
 * nullable primitive and the nested Augment is written after an int presence flag, while Strings
 * and Dates record null themselves. equals, hashCode and toString replace the data-class generated
 * versions and each covers every constructor property. Every property defaults to null, so the
 * no-argument constructor gives an empty record that a JSON mapper can fill one field at a time.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class EventStreamPayload(
        @JsonField(name = ["AmountExpired"])
        var amountExpired: Int? = null,

        @JsonField(name = ["AmountSpent"])
        var amountSpent: Int? = null,

        @JsonField(name = ["ID"])
        var id: String? = null,

        @JsonField(name = ["Modification"])
        var modification: Int? = null,

        @JsonField(name = ["PointAccountID"])
        var pointAccountId: String? = null,

        @JsonField(name = ["PointAccountName"])
        var pointAccountName: String? = null,

        @JsonField(name = ["PointSourceID"])
        var pointSourceId: String? = null,

        @JsonField(name = ["PointSourceName"])
        var pointSourceName: String? = null,

        @JsonField(name = ["RequestID"])
        var requestId: String? = null,

        @JsonField(name = ["SpendWeight"])
        var spendWeight: Int? = null,

        @JsonField(name = ["TimeOfOccurrence"])
        var timeOfOccurrence: Date? = null,

        @JsonField(name = ["TransactionID"])
        var transactionId: String? = null,

        @JsonField(name = ["UserID"])
        var userId: String? = null,

        @JsonField(name = ["UserPointAccountID"])
        var userPointAccountId: String? = null,

        @JsonField(name = ["augment"])
        var augment: Augment? = null,

        @JsonField(name = ["created_at"])
        var createdAt: Long? = null,

        @JsonField(name = ["event_category_name"])
        var eventCategoryName: String? = null,

        @JsonField(name = ["event_category_slug"])
        var eventCategorySlug: String? = null,

        @JsonField(name = ["event_type_name"])
        var eventTypeName: String? = null,

        @JsonField(name = ["event_type_slug"])
        var eventTypeSlug: String? = null,

        @JsonField(name = ["request_id"])
        var snakeRequestId: String? = null,

        @JsonField(name = ["rewards_system_id"])
        var rewardsSystemId: Int? = null,

        @JsonField(name = ["channel"])
        var channel: String? = null,

        @JsonField(name = ["check_amount"])
        var checkAmount: Double? = null,

        @JsonField(name = ["custom_data"])
        var customData: String? = null,

        @JsonField(name = ["discounts"])
        var discounts: String? = null,

        @JsonField(name = ["from_pos_transaction_id"])
        var fromPosTransactionId: String? = null,

        @JsonField(name = ["from_transaction_id"])
        var fromTransactionId: String? = null,

        @JsonField(name = ["guest_count"])
        var guestCount: Int? = null,

        @JsonField(name = ["guest_receipt_code"])
        var guestReceiptCode: String? = null,

        @JsonField(name = ["is_closed"])
        var closed: Boolean? = null,

        @JsonField(name = ["is_voided"])
        var voided: Boolean? = null,

        @JsonField(name = ["modified_time"])
        var modifiedTime: Date? = null,

        @JsonField(name = ["open_time"])
        var openTime: Date? = null,

        @JsonField(name = ["pos_employee_id"])
        var posEmployeeId: Int? = null,

        @JsonField(name = ["pos_transaction_id"])
        var posTransactionId: String? = null,

        @JsonField(name = ["retailer_id"])
        var retailerId: String? = null,

        @JsonField(name = ["sm_employee_id"])
        var smEmployeeId: String? = null,

        @JsonField(name = ["sm_transaction_process_date"])
        var smTransactionProcessDate: Date? = null,

        @JsonField(name = ["store_id"])
        var storeId: String? = null,

        @JsonField(name = ["store_name"])
        var storeName: String? = null,

        @JsonField(name = ["subtotal"])
        var subtotal: Double? = null,

        @JsonField(name = ["table_id"])
        var tableId: String? = null,

        @JsonField(name = ["taxtotal"])
        var taxtotal: Double? = null

) : Parcelable {


    // Returns 0 because no property is a file descriptor or another special object that Parcel
    // must handle apart; the Augment is written inline in writeToParcel.
    override fun describeContents(): Int {
        return 0
    }

    // Checks identity first, then rejects null and any other type, then compares every constructor
    // property with ==. For these nullable types two nulls are equal and null against a value is
    // unequal, and the first mismatch returns false. The check order differs from hashCode, which
    // is fine because only the set of properties must match for the two to stay consistent.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventStreamPayload) return false

        // Delegates to Augment's own equals, so two payloads with separate but equal Augment
        // objects compare equal only if Augment defines equality by value.
        if (augment != other.augment) return false
        if (channel != other.channel) return false
        // checkAmount, subtotal and taxtotal are compared exactly, so amounts computed different
        // ways can differ: 0.1 + 0.2 gives 0.30000000000000004, which is not equal to 0.3.
        if (checkAmount != other.checkAmount) return false
        if (customData != other.customData) return false
        if (discounts != other.discounts) return false
        if (fromPosTransactionId != other.fromPosTransactionId) return false
        if (fromTransactionId != other.fromTransactionId) return false
        if (guestCount != other.guestCount) return false
        if (guestReceiptCode != other.guestReceiptCode) return false
        // Date equality compares millisecond timestamps, so two Date objects for the same instant
        // are equal even if they were parsed from different text.
        if (modifiedTime != other.modifiedTime) return false
        if (openTime != other.openTime) return false
        if (posEmployeeId != other.posEmployeeId) return false
        if (posTransactionId != other.posTransactionId) return false
        if (retailerId != other.retailerId) return false
        if (smEmployeeId != other.smEmployeeId) return false
        if (smTransactionProcessDate != other.smTransactionProcessDate) return false
        if (storeId != other.storeId) return false
        if (storeName != other.storeName) return false
        if (subtotal != other.subtotal) return false
        if (tableId != other.tableId) return false
        if (taxtotal != other.taxtotal) return false
        if (eventCategoryName != other.eventCategoryName) return false
        if (eventCategorySlug != other.eventCategorySlug) return false
        if (eventTypeName != other.eventTypeName) return false
        if (eventTypeSlug != other.eventTypeSlug) return false
        if (snakeRequestId != other.snakeRequestId) return false
        if (rewardsSystemId != other.rewardsSystemId) return false
        if (closed != other.closed) return false
        if (voided != other.voided) return false
        if (amountExpired != other.amountExpired) return false
        if (amountSpent != other.amountSpent) return false
        if (id != other.id) return false
        if (modification != other.modification) return false
        if (pointAccountId != other.pointAccountId) return false
        if (pointAccountName != other.pointAccountName) return false
        if (pointSourceId != other.pointSourceId) return false
        if (pointSourceName != other.pointSourceName) return false
        if (requestId != other.requestId) return false
        if (spendWeight != other.spendWeight) return false
        if (timeOfOccurrence != other.timeOfOccurrence) return false
        if (transactionId != other.transactionId) return false
        if (userId != other.userId) return false
        if (userPointAccountId != other.userPointAccountId) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    // Folds every property into the result with the multiply-by-31 scheme in declaration order;
    // Kotlin's hashCode on a null receiver returns 0, so a null still shifts the sum. Example with
    // amountExpired = 1, amountSpent = 2 and the rest null: the result is 1, then 31 * 1 + 2 = 33,
    // then each later step multiplies by 31 and adds 0, and Int overflow wraps silently. Because
    // every property is a var, changing one while the object is a HashMap key or in a HashSet
    // changes its hash, and the entry can no longer be found.
    override fun hashCode(): Int {
        var result = amountExpired.hashCode()
        result = 31 * result + amountSpent.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + modification.hashCode()
        result = 31 * result + pointAccountId.hashCode()
        result = 31 * result + pointAccountName.hashCode()
        result = 31 * result + pointSourceId.hashCode()
        result = 31 * result + pointSourceName.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + spendWeight.hashCode()
        result = 31 * result + timeOfOccurrence.hashCode()
        result = 31 * result + transactionId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + userPointAccountId.hashCode()
        // Uses Augment's hashCode, which must agree with the Augment equals relied on in equals
        // above.
        result = 31 * result + augment.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + eventCategoryName.hashCode()
        result = 31 * result + eventCategorySlug.hashCode()
        result = 31 * result + eventTypeName.hashCode()
        result = 31 * result + eventTypeSlug.hashCode()
        result = 31 * result + snakeRequestId.hashCode()
        result = 31 * result + rewardsSystemId.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + checkAmount.hashCode()
        result = 31 * result + customData.hashCode()
        result = 31 * result + discounts.hashCode()
        result = 31 * result + fromPosTransactionId.hashCode()
        result = 31 * result + fromTransactionId.hashCode()
        result = 31 * result + guestCount.hashCode()
        result = 31 * result + guestReceiptCode.hashCode()
        result = 31 * result + closed.hashCode()
        result = 31 * result + voided.hashCode()
        result = 31 * result + modifiedTime.hashCode()
        result = 31 * result + openTime.hashCode()
        result = 31 * result + posEmployeeId.hashCode()
        result = 31 * result + posTransactionId.hashCode()
        result = 31 * result + retailerId.hashCode()
        result = 31 * result + smEmployeeId.hashCode()
        result = 31 * result + smTransactionProcessDate.hashCode()
        result = 31 * result + storeId.hashCode()
        result = 31 * result + storeName.hashCode()
        result = 31 * result + subtotal.hashCode()
        result = 31 * result + tableId.hashCode()
        result = 31 * result + taxtotal.hashCode()

        return result
    }


    // Prints every property for logging. A few labels differ from the property names, such as
    // "pointAccountID" for pointAccountId and "taxTotal" for taxtotal, so search logs by the
    // labels written here.
    override fun toString(): String {
        return "EventStreamPayload(amountExpired=$amountExpired, amountSpent=$amountSpent, id=$id, modification=$modification, pointAccountID=$pointAccountId, pointAccountName=$pointAccountName, pointSourceID=$pointSourceId, pointSourceName=$pointSourceName, requestID=$requestId, spendWeight=$spendWeight, timeOfOccurrence=$timeOfOccurrence, transactionID=$transactionId, userId=$userId, userPointAccountId=$userPointAccountId, augment=$augment, createdAt=$createdAt, eventCategoryName=$eventCategoryName, eventCategorySlug=$eventCategorySlug, eventTypeName=$eventTypeName, eventTypeSlug=$eventTypeSlug, requestId=$snakeRequestId, rewardsSystemId=$rewardsSystemId, channel=$channel, checkAmount=$checkAmount, customData=$customData, discounts=$discounts, fromPosTransactionId=$fromPosTransactionId, fromTransactionId=$fromTransactionId, guestCount=$guestCount, guestReceiptCode=$guestReceiptCode, closed=$closed, voided=$voided, modifiedTime=$modifiedTime, open_time=$openTime, posEmployeeId=$posEmployeeId, posTransactionId=$posTransactionId, retailerId=$retailerId, smEmployeeId=$smEmployeeId, smTransactionProcessDate=$smTransactionProcessDate, storeId=$storeId, storeName=$storeName, subtotal=$subtotal, tableId=$tableId, taxTotal=$taxtotal)"
    }


    // Parcel stores no field names, so this sequence of writes is the only format. Adding,
    // removing or reordering a write without the same change in createFromParcel shifts every
    // later read. Each nullable Int, Long, Double, Boolean and the Augment is preceded by an int
    // flag, 1 when present and 0 when null. Strings go through writeString and Dates through
    // writeSerializable, both of which record null themselves. The flags argument is not used
    // here, and the Augment is always given 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local val because Kotlin cannot smart-cast a mutable var property after a
        // null check; the local also makes the check and the write see the same value.
        val safeAmountExpired = amountExpired
        if (safeAmountExpired != null) {
            // Example: amountExpired = 5 writes 1 and then 5, while null writes a single 0, so
            // after a 0 flag the reader must not read a value.
            parcel.writeInt(1)
            parcel.writeInt(safeAmountExpired)
        } else {
            parcel.writeInt(0)
        }
        val safeAmountSpent = amountSpent
        if (safeAmountSpent != null) {
            parcel.writeInt(1)
            parcel.writeInt(safeAmountSpent)
        } else {
            parcel.writeInt(0)
        }
        // A null id needs no flag: writeString records null and readString returns null.
        parcel.writeString(id)
        val safeModification = modification
        if (safeModification != null) {
            parcel.writeInt(1)
            parcel.writeInt(safeModification)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(pointAccountId)
        parcel.writeString(pointAccountName)
        parcel.writeString(pointSourceId)
        parcel.writeString(pointSourceName)
        parcel.writeString(requestId)
        val safeSpendWeight = spendWeight
        if (safeSpendWeight != null) {
            parcel.writeInt(1)
            parcel.writeInt(safeSpendWeight)
        } else {
            parcel.writeInt(0)
        }
        // Date is Serializable, so writeSerializable stores the whole object, or a null marker,
        // and the reader must cast readSerializable back to Date?.
        parcel.writeSerializable(timeOfOccurrence)
        parcel.writeString(transactionId)
        parcel.writeString(userId)
        parcel.writeString(userPointAccountId)
        val safeAug = augment
        if (safeAug != null) {
            parcel.writeInt(1)
            // Augment writes its own fields inline after the flag with no class name in front, so
            // the reader has to call Augment.CREATOR directly rather than readParcelable. Any
            // change to Augment's parcel layout therefore changes this record's layout too.
            safeAug.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val safeCreatedAt = createdAt
        if (safeCreatedAt != null) {
            parcel.writeInt(1)
            // createdAt is a Long, so writeLong here must be matched by readLong; reading it as an
            // int would misalign every value after it.
            parcel.writeLong(safeCreatedAt)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(eventCategoryName)
        parcel.writeString(eventCategorySlug)
        parcel.writeString(eventTypeName)
        parcel.writeString(eventTypeSlug)
        parcel.writeString(snakeRequestId)
        val safeSearchSystemId = rewardsSystemId
        if (safeSearchSystemId != null) {
            parcel.writeInt(1)
            parcel.writeInt(safeSearchSystemId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(channel)
        val safeSearchCheckAmnt = checkAmount
        if (safeSearchCheckAmnt != null) {
            parcel.writeInt(1)
            // A present checkAmount takes a flag int and then a double; subtotal and taxtotal
            // below use the same pattern.
            parcel.writeDouble(safeSearchCheckAmnt)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customData)
        parcel.writeString(discounts)
        parcel.writeString(fromPosTransactionId)
        parcel.writeString(fromTransactionId)
        val safeGuestCount = guestCount
        if (safeGuestCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(safeGuestCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(guestReceiptCode)
        // A Boolean? has three states, so it takes a flag and then 1 or 0. Example: closed = false
        // writes 1, 0; the reader sees flag 1, reads 0 and turns 0 != 0 into false, while null
        // writes one 0 and reads back as null.
        val safeClosed = closed
        if (safeClosed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (safeClosed) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        val safeVoided = voided
        if (safeVoided != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (safeVoided) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The two Dates are written one after the other with no flags, and createFromParcel reads
        // them back in the same order.
        parcel.writeSerializable(modifiedTime)
        parcel.writeSerializable(openTime)
        val safePosEmployeeId = posEmployeeId
        if (safePosEmployeeId != null) {
            parcel.writeInt(1)
            parcel.writeInt(safePosEmployeeId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(posTransactionId)
        parcel.writeString(retailerId)
        parcel.writeString(smEmployeeId)
        parcel.writeSerializable(smTransactionProcessDate)
        parcel.writeString(storeId)
        parcel.writeString(storeName)
        val safeSubtotal = subtotal
        if (safeSubtotal != null) {
            parcel.writeInt(1)
            parcel.writeDouble(safeSubtotal)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(tableId)
        // taxtotal is the last value written and the last constructor argument read, so a new
        // property must be added at the same point at both ends.
        val safeTaxTotal = taxtotal
        if (safeTaxTotal != null) {
            parcel.writeInt(1)
            parcel.writeDouble(safeTaxTotal)
        } else {
            parcel.writeInt(0)
        }
    }

    // Rebuilds a payload from a parcel written by writeToParcel. The values are passed by position
    // to the primary constructor, so each read must sit at the same position as its constructor
    // parameter and also follow the write order.
    class PayloadCreator : Parcelable.Creator<EventStreamPayload> {
        override fun createFromParcel(parcel: Parcel): EventStreamPayload {

            // Kotlin evaluates arguments left to right, which is what makes each flag readInt()
            // run just before its own value read. In a flag check such as readInt() != 0, a value
            // of 1 leads to the value read and 0 leads to null with nothing more read.
            return EventStreamPayload(
                    if (parcel.readInt() != 0) parcel.readInt() else null, // AmountExpired
                    if (parcel.readInt() != 0) parcel.readInt() else null, // AmountSpent
                    parcel.readString(), // ID
                    if (parcel.readInt() != 0) parcel.readInt() else null, // Modification
                    parcel.readString(), // PointAccountID
                    parcel.readString(), // PointAccountName
                    parcel.readString(), // PointSourceID
                    parcel.readString(), // PointSourceName
                    parcel.readString(), // RequestID
                    if (parcel.readInt() != 0) parcel.readInt() else null, // SpendWeight
                    parcel.readSerializable() as Date?, // TimeOfOccurrence
                    parcel.readString(), // TransactionID
                    parcel.readString(), // UserID
                    parcel.readString(), // UserPointAccountID

                    if (parcel.readInt() != 0) Augment.CREATOR.createFromParcel(parcel) else null, // augment

                    if (parcel.readInt() != 0) parcel.readLong() else null, // CreatedAt
                    parcel.readString(), // eventCategoryName
                    parcel.readString(), // eventCategorySlug
                    parcel.readString(), // eventTypeName
                    parcel.readString(), // eventTypeSlug
                    parcel.readString(), // request_id

                    if (parcel.readInt() != 0) parcel.readInt() else null, // rewardsSystemId
                    parcel.readString(), //channel
                    if (parcel.readInt() != 0) parcel.readDouble() else null, // checkAmount
                    parcel.readString(), //customData
                    parcel.readString(), //discounts
                    parcel.readString(), //fromPosTransactionId
                    parcel.readString(), //fromTransactionId
                    if (parcel.readInt() != 0) parcel.readInt() else null, // guestCount
                    parcel.readString(), //guestReceiptCode
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null, // closed
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null, // voided
                    parcel.readSerializable() as Date?, // modifiedTime
                    parcel.readSerializable() as Date?, // openTime
                    if (parcel.readInt() != 0) parcel.readInt() else null, // posEmployeeId
                    parcel.readString(), //posTransactionId
                    parcel.readString(), //retailerId
                    parcel.readString(), //smEmployeeId
                    parcel.readSerializable() as Date?, // smTransactionProcessDate
                    parcel.readString(), //storeId
                    parcel.readString(), //storeName
                    if (parcel.readInt() != 0) parcel.readDouble() else null, // subtotal
                    parcel.readString(), //tableId
                    if (parcel.readInt() != 0) parcel.readDouble() else null // taxTotal
            )
        }

        /**
         * Used by Parcel when it reads arrays of this type; it returns an array of nulls of the
         * given length, and size 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<EventStreamPayload?> {
            return arrayOfNulls(size)
        }
    }

    // Android's Parcelable contract needs a static field named CREATOR. @JvmField on a companion
    // property makes it a real static field of EventStreamPayload rather than a getter, and that
    // field is how Parcel finds the creator.
    companion object {

        @JvmField val CREATOR: Parcelable.Creator<EventStreamPayload> = EventStreamPayload.PayloadCreator()
    }

}
