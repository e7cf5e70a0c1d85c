/*
 * Holds one loyalty activity event and lets it pass between components as a Parcelable, while its
 * JsonField names tie each property to the keys that its JSON mapper reads and writes.
 * writeToParcel and ActivityCreator.createFromParcel share a fixed layout. Each nullable number or
 * payload is preceded by an int flag, 1 when present and 0 when null, and the stream id is written
 * as a nullable string. Both methods must keep the same field order, because ActivitiesResponse
 * writes and reads activities inline, one after another.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Activity(
		@JsonField(name = ["target_id"])
		var targetId: Int? = null,
		@JsonField(name = ["event_stream_stream_id"])
		var eventStreamStreamId: String? = null,
		@JsonField(name = ["event_stream_event_type_id"])
		var eventStreamEventTypeId: Int? = null,
		@JsonField(name = ["event_stream_event_category_id"])
		var eventStreamEventCategoryId: Int? = null,
		@JsonField(name = ["timestamp"])
		var timestamp: Long? = null,
		@JsonField(name = ["created_at"])
		var createdAt: Long? = null,
		@JsonField(name = ["event_stream_payload"])
		var eventStreamPayload: EventStreamPayload? = null
): Parcelable {
	
	companion object {
		/**
		 * Parcelable lookups need CREATOR as a static field, which JvmField provides.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<Activity> = ActivityCreator()
	}
	
	override fun describeContents(): Int {
		return 0
	}
	
	/**
	 * The parcel order is targetId, stream id, type id, category id, timestamp, createdAt,
	 * payload. For targetId 7 with everything else null, the parcel holds 1, 7, a null string,
	 * then 0 for each remaining flag.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (this.targetId != null) {
			parcel.writeInt(1)
			parcel.writeInt(this.targetId!!)
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(this.eventStreamStreamId)
		if (this.eventStreamEventTypeId != null) {
			parcel.writeInt(1)
			parcel.writeInt(this.eventStreamEventTypeId!!)
		} else {
			parcel.writeInt(0)
		}
		if (this.eventStreamEventCategoryId != null) {
			parcel.writeInt(1)
			parcel.writeInt(this.eventStreamEventCategoryId!!)
		} else {
			parcel.writeInt(0)
		}
		// The flag stays an int even for Long values, so the reader must call readInt and then
		// readLong.
		if (this.timestamp != null) {
			parcel.writeInt(1)
			parcel.writeLong(this.timestamp!!)
		} else {
			parcel.writeInt(0)
		}
		if (this.createdAt != null) {
			parcel.writeInt(1)
			parcel.writeLong(this.createdAt!!)
		} else {
			parcel.writeInt(0)
		}
		if (this.eventStreamPayload != null) {
			parcel.writeInt(1)
			// The payload writes its own fields inline, so a reader must consume exactly those
			// before the next value.
			this.eventStreamPayload!!.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
	}
	
	class ActivityCreator: Parcelable.Creator<Activity> {
		override fun createFromParcel(parcel: Parcel): Activity {
			val targetId: Int?
			val targetId_raw = parcel.readInt()
			if (targetId_raw != 0) {
				targetId = parcel.readInt()
			} else {
				targetId = null
			}
			val streamId = parcel.readString()
			val eventTypeId: Int?
			val eventTypeId_raw = parcel.readInt()
			if (eventTypeId_raw != 0) {
				eventTypeId = parcel.readInt()
			} else {
				eventTypeId = null
			}
			val eventCategoryId: Int?
			val eventCategoryId_raw = parcel.readInt()
			if (eventCategoryId_raw != 0) {
				eventCategoryId = parcel.readInt()
			} else {
				eventCategoryId = null
			}
			val timestamp: Long?
			val timestamp_raw = parcel.readInt()
			if (timestamp_raw != 0) {
				timestamp = parcel.readLong()
			} else {
				timestamp = null
			}
			val createdAt: Long?
			val createdAt_raw = parcel.readInt()
			if (createdAt_raw != 0) {
				createdAt = parcel.readLong()
			} else {
				createdAt = null
			}
			val payload: EventStreamPayload?
			if (parcel.readInt() != 0) {
				payload = EventStreamPayload.CREATOR.createFromParcel(parcel)
			} else {
				payload = null
			}
			// The constructor's argument order matches the declaration order, which here is also
			// the parcel order.
			return Activity(
					targetId,
					streamId,
					eventTypeId,
					eventCategoryId,
					timestamp,
					createdAt,
					payload
			)
		}
		override fun newArray(size: Int): Array<Activity?> {
			return arrayOfNulls(size)
		}
	}
}
