/*
 * Turns EventStreamPayload into JSON and back with Jackson's streaming parser and generator, as a
 * LoganSquare JsonMapper. parse walks the field names of one object and hands each value to
 * parseField, which matches the key and sets one property; unknown keys are passed over. serialize
 * writes only non-null properties, gives the nested augment object to the Augment mapper and gives
 * every Date to LoganSquare's registered Date TypeConverter. Both directions share the mapper and
 * converter held as fields, and the converter is looked up on first use.
 */
package com.vellalia.app.api.loyalty.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.typeconverters.TypeConverter
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.util.Date

class `EventStreamPayload$$JsonObjectMapper` : JsonMapper<EventStreamPayload>() {
	/**
	 * Looked up once, when this mapper is constructed, and reused for every nested augment in both
	 * parse and serialize.
	 */
	private val augmentMapper = LoganSquare.mapperFor(Augment::class.java)

    private var cachedDateConverter: TypeConverter<Date>? = null
    /**
     * The first access asks LoganSquare for the Date converter and stores it in
     * cachedDateConverter, and later accesses return the stored one, so the lookup only runs when
     * a Date field is first met.
     */
    private val dateTypeConverter: TypeConverter<Date>
        get() {
            if (cachedDateConverter == null) {
                cachedDateConverter = LoganSquare.typeConverterFor(Date::class.java)
            }
            return cachedDateConverter!!
        }

	/**
	 * Returns a filled payload, or null when the current value is not a JSON object. Example: on
	 * [1,2], skipChildren jumps past the whole array and null is returned; on a scalar such as 7,
	 * skipChildren does nothing and null is returned.
	 */
	override fun parse(jsonParser: JsonParser): EventStreamPayload? {
		var instance = EventStreamPayload()
		// A parser that has read nothing yet has no current token, so it is advanced once. When
		// another mapper calls in mid-stream the parser is already on the value, and no token is
		// used up.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.getCurrentToken() !== JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// Each pass: nextToken lands on a field name, the name is kept, nextToken moves to the
		// value and parseField reads it. Any object or array the pass leaves unread is then
		// skipped, for example an unknown key whose value is {"a":1}, so the next nextToken lands
		// on the following field name. A key that appears twice is parsed twice, and the later
		// value wins.
		while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
			val fieldName = jsonParser.getCurrentName()
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			// After a scalar, or after a nested value that was fully read, the parser is no longer
			// on a START token and this call does nothing.
			jsonParser.skipChildren()
		}
		return instance
	}

	/**
	 * Matches the key exactly, and an unmatched key changes nothing. Number and Boolean fields
	 * check for VALUE_NULL first, so JSON null becomes Kotlin null; otherwise Jackson's
	 * getValueAs* converts the value: "4" gives 4, a non-numeric string gives 0, and for is_closed
	 * a 1 gives true. String fields use getValueAsString(null), which gives null for JSON null and
	 * for objects or arrays, and the text form for other scalars, so 12 becomes "12".
	 */
	override fun parseField(	instance: EventStreamPayload, fieldName: String, jsonParser: JsonParser) {
		if ("AmountExpired" == fieldName) {
			instance.amountExpired = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsInt()
			else
				null)
		} else if ("AmountSpent" == fieldName) {
			instance.amountSpent = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsInt()
			else
				null)
		} else if ("augment" == fieldName) {
			// The whole nested value is handed to the Augment mapper, so how a null or malformed
			// augment is handled depends on that mapper.
			instance.augment = augmentMapper.parse(jsonParser)
		} else if ("channel" == fieldName) {
			instance.channel = jsonParser.getValueAsString(null)
		} else if ("check_amount" == fieldName) {
			instance.checkAmount = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsDouble()
			else
				null)
		} else if ("is_closed" == fieldName) {
			instance.closed = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsBoolean()
			else
				null)
		} else if ("created_at" == fieldName) {
			instance.createdAt = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsLong()
			else
				null)
		} else if ("custom_data" == fieldName) {
			instance.customData = jsonParser.getValueAsString(null)
		} else if ("discounts" == fieldName) {
			instance.discounts = jsonParser.getValueAsString(null)
		} else if ("event_category_name" == fieldName) {
			instance.eventCategoryName = jsonParser.getValueAsString(null)
		} else if ("event_category_slug" == fieldName) {
			instance.eventCategorySlug = jsonParser.getValueAsString(null)
		} else if ("event_type_name" == fieldName) {
			instance.eventTypeName = jsonParser.getValueAsString(null)
		} else if ("event_type_slug" == fieldName) {
			instance.eventTypeSlug = jsonParser.getValueAsString(null)
		} else if ("from_pos_transaction_id" == fieldName) {
			instance.fromPosTransactionId = jsonParser.getValueAsString(null)
		} else if ("from_transaction_id" == fieldName) {
			instance.fromTransactionId = jsonParser.getValueAsString(null)
		} else if ("guest_count" == fieldName) {
			instance.guestCount = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsInt()
			else
				null)
		} else if ("guest_receipt_code" == fieldName) {
			instance.guestReceiptCode = jsonParser.getValueAsString(null)
		} else if ("ID" == fieldName) {
			instance.id = jsonParser.getValueAsString(null)
		} else if ("Modification" == fieldName) {
			instance.modification = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsInt()
			else
				null)
		} else if ("modified_time" == fieldName) {
			// Date text is turned into a Date by the registered converter, so the accepted formats
			// and the handling of null come from that converter.
			instance.modifiedTime = this.dateTypeConverter.parse(jsonParser)
		} else if ("open_time" == fieldName) {
			instance.openTime = this.dateTypeConverter.parse(jsonParser)
		} else if ("PointAccountID" == fieldName) {
			instance.pointAccountId = jsonParser.getValueAsString(null)
		} else if ("PointAccountName" == fieldName) {
			instance.pointAccountName = jsonParser.getValueAsString(null)
		} else if ("PointSourceID" == fieldName) {
			instance.pointSourceId = jsonParser.getValueAsString(null)
		} else if ("PointSourceName" == fieldName) {
			instance.pointSourceName = jsonParser.getValueAsString(null)
		} else if ("pos_employee_id" == fieldName) {
			instance.posEmployeeId = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsInt()
			else
				null)
		} else if ("pos_transaction_id" == fieldName) {
			instance.posTransactionId = jsonParser.getValueAsString(null)
		} else if ("RequestID" == fieldName) {
			instance.requestId = jsonParser.getValueAsString(null)
		} else if ("request_id" == fieldName) {
			// both request id keys are read into requestId
			instance.requestId = jsonParser.getValueAsString(null)
		} else if ("retailer_id" == fieldName) {
			instance.retailerId = jsonParser.getValueAsString(null)
		} else if ("rewards_system_id" == fieldName) {
			instance.rewardsSystemId = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsInt()
			else
				null)
		} else if ("sm_employee_id" == fieldName) {
			instance.smEmployeeId = jsonParser.getValueAsString(null)
		} else if ("sm_transaction_process_date" == fieldName) {
			instance.smTransactionProcessDate = this.dateTypeConverter.parse(jsonParser)
		} else if ("SpendWeight" == fieldName) {
			instance.spendWeight = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsInt()
			else
				null)
		} else if ("store_id" == fieldName) {
			instance.storeId = jsonParser.getValueAsString(null)
		} else if ("store_name" == fieldName) {
			instance.storeName = jsonParser.getValueAsString(null)
		} else if ("subtotal" == fieldName) {
			instance.subtotal = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsDouble()
			else
				null)
		} else if ("table_id" == fieldName) {
			instance.tableId = jsonParser.getValueAsString(null)
		} else if ("taxtotal" == fieldName) {
			instance.taxtotal = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsDouble()
			else
				null)
		} else if ("TimeOfOccurrence" == fieldName) {
			instance.timeOfOccurrence = this.dateTypeConverter.parse(jsonParser)
		} else if ("TransactionID" == fieldName) {
			instance.transactionId = jsonParser.getValueAsString(null)
		} else if ("UserID" == fieldName) {
			instance.userId = jsonParser.getValueAsString(null)
		} else if ("UserPointAccountID" == fieldName) {
			instance.userPointAccountId = jsonParser.getValueAsString(null)
		} else if ("is_voided" == fieldName) {
			instance.voided = (if (jsonParser.getCurrentToken() !== JsonToken.VALUE_NULL)
				jsonParser.getValueAsBoolean()
			else
				null)
		}
	}

	/**
	 * When b is true the fields are wrapped in this object's own braces; when false they are
	 * written into an object the caller has already opened. Null properties are left out entirely
	 * instead of written as JSON null, and parsing such output leaves the missing keys at their
	 * default null, so nulls survive a round trip. Keys come out in the order of these statements,
	 * which parse does not depend on.
	 */
	override fun serialize(	development: EventStreamPayload, jsonGenerator: JsonGenerator, b: Boolean ) {
		if (b) {
			jsonGenerator.writeStartObject()
		}
		development.amountExpired?.let { jsonGenerator.writeNumberField("AmountExpired", it) }
		development.amountSpent?.let { jsonGenerator.writeNumberField("AmountSpent", it) }
		if (development.augment != null) {
			// The field name is written here and true below makes the Augment mapper open and
			// close its own object, giving "augment":{...}.
			jsonGenerator.writeFieldName("augment")
			augmentMapper.serialize(development.augment, jsonGenerator, true)
		}
		development.channel?.let { jsonGenerator.writeStringField("channel", it) }
		development.checkAmount?.let { jsonGenerator.writeNumberField("check_amount", it) }
		development.closed?.let { jsonGenerator.writeBooleanField("is_closed", it) }
		development.createdAt?.let { jsonGenerator.writeNumberField("created_at", it) }
		if (development.customData != null) {
			jsonGenerator.writeStringField("custom_data", development.customData)
		}
		if (development.discounts != null) {
			jsonGenerator.writeStringField("discounts", development.discounts)
		}
		if (development.eventCategoryName != null) {
			jsonGenerator.writeStringField("event_category_name", development.eventCategoryName)
		}
		if (development.eventCategorySlug != null) {
			jsonGenerator.writeStringField("event_category_slug", development.eventCategorySlug)
		}
		if (development.eventTypeName != null) {
			jsonGenerator.writeStringField("event_type_name", development.eventTypeName)
		}
		if (development.eventTypeSlug != null) {
			jsonGenerator.writeStringField("event_type_slug", development.eventTypeSlug)
		}
		development.fromPosTransactionId?.let { jsonGenerator.writeStringField("from_pos_transaction_id", it) }
		development.fromTransactionId?.let { jsonGenerator.writeStringField("from_transaction_id", it) }
		development.guestCount?.let { jsonGenerator.writeNumberField("guest_count", it) }
		development.guestReceiptCode?.let { jsonGenerator.writeStringField("guest_receipt_code", it) }
		development.id?.let { jsonGenerator.writeStringField("ID", it) }
		development.modification?.let { jsonGenerator.writeNumberField("Modification", it) }
		if (development.modifiedTime != null) {
			// Passing true makes the converter write the "modified_time" field name itself before
			// the value, which is why no writeFieldName comes first; the other Date fields work
			// the same way.
			this.dateTypeConverter.serialize(development.modifiedTime, "modified_time", true, jsonGenerator)
		}
		if (development.openTime != null) {
			this.dateTypeConverter.serialize(development.openTime, "open_time", true, jsonGenerator)
		}
		if (development.pointAccountId != null) {
			jsonGenerator.writeStringField("PointAccountID", development.pointAccountId)
		}
		if (development.pointAccountName != null) {
			jsonGenerator.writeStringField("PointAccountName", development.pointAccountName)
		}
		if (development.pointSourceId != null) {
			jsonGenerator.writeStringField("PointSourceID", development.pointSourceId)
		}
		if (development.pointSourceName != null) {
			jsonGenerator.writeStringField("PointSourceName", development.pointSourceName)
		}
		development.posEmployeeId?.let { jsonGenerator.writeNumberField("pos_employee_id", it) }
		development.posTransactionId?.let { jsonGenerator.writeStringField("pos_transaction_id", it)}
		development.requestId?.let { jsonGenerator.writeStringField("RequestID", it) }
		development.requestId?.let { jsonGenerator.writeStringField("request_id", it) }
		development.retailerId?.let { jsonGenerator.writeStringField("retailer_id", it) }
		development.rewardsSystemId?.let { jsonGenerator.writeNumberField("rewards_system_id", it) }
		development.smEmployeeId?.let { jsonGenerator.writeStringField("sm_employee_id", it) }
		if (development.smTransactionProcessDate != null) {
			this.dateTypeConverter.serialize(
					development.smTransactionProcessDate,
					"sm_transaction_process_date",
					true,
					jsonGenerator
			)
		}
		development.spendWeight?.let { jsonGenerator.writeNumberField("SpendWeight", it) }
		development.storeId?.let { jsonGenerator.writeStringField("store_id", it) }
		development.storeName?.let { jsonGenerator.writeStringField("store_name", it) }
		development.subtotal?.let { jsonGenerator.writeNumberField("subtotal", it)}
		development.tableId?.let { jsonGenerator.writeStringField("table_id", it) }
		development.taxtotal?.let { jsonGenerator.writeNumberField("taxtotal", it) }
		if (development.timeOfOccurrence != null) {
			this.dateTypeConverter.serialize(development.timeOfOccurrence, "TimeOfOccurrence", true, jsonGenerator)
		}
		if (development.transactionId != null) {
			jsonGenerator.writeStringField("TransactionID", development.transactionId)
		}
		if (development.userId != null) {
			jsonGenerator.writeStringField("UserID", development.userId)
		}
		if (development.userPointAccountId != null) {
			jsonGenerator.writeStringField("UserPointAccountID", development.userPointAccountId)
		}
		development.voided?.let { jsonGenerator.writeBooleanField("is_voided", it) }
		// Closes the object only when this call opened it, so the braces stay paired for either
		// value of b.
		if (b) {
			jsonGenerator.writeEndObject()
		}
	}
}
