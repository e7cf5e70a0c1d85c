/*
 * Holds one loyalty activities response and passes it between components as a Parcelable. The JSON
 * annotations name the wire fields that its mapper reads and writes. writeToParcel and
 * ActivitiesResponseCreator.createFromParcel must handle the same fields in the same order:
 * status, result, groupingField, count, eventTypes. Each nullable non-string value is preceded by
 * an int flag, 1 when present and 0 when null, and each list also carries its size.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

/**
 * Only the fields marked with JsonField take part in JSON mapping.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivitiesResponse(
		@JsonField(name = ["status"])
		var status: String? = null,
		@JsonField(name = ["result"])
		var result: List<Activity>? = null,
		@JsonField(name = ["grouping_field"])
		var groupingField: String? = null,
		@JsonField(name = ["count"])
		var count: Int? = null,
		@JsonField(name = ["event_types"])
		var eventTypes: List<EventType>? = null
): Parcelable {
	
	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
		 * machinery looks for it.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<ActivitiesResponse> = ActivitiesResponseCreator()
	}
	
	override fun describeContents(): Int {
		return 0
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.status)
		// A result list of two activities writes 1, then 2, then each activity's own fields
		// inline, one after the other.
		if (this.result != null) {
			parcel.writeInt(1)
			parcel.writeInt(this.result!!.size)
			for (activity in result!!) {
				activity.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		parcel.writeString(this.groupingField)
		if (this.count != null) {
			parcel.writeInt(1)
			parcel.writeInt(this.count!!)
		} else {
			parcel.writeInt(0)
		}
		if (this.eventTypes != null) {
			parcel.writeInt(1)
			parcel.writeInt(this.eventTypes!!.size)
			for (eventType in eventTypes!!) {
				eventType.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
	}
	
	class ActivitiesResponseCreator: Parcelable.Creator<ActivitiesResponse> {
		override fun createFromParcel(parcel: Parcel): ActivitiesResponse {
			val status = parcel.readString()
			val activityResult = parcel.readInt()
			val activityResult_array: ArrayList<Activity>?
			if (activityResult != 0) {
				val activityResult_array_size = parcel.readInt()
				activityResult_array = ArrayList(activityResult_array_size)
				// Counts down from the stored size, so exactly that many activities are read. A
				// stored size of 0 gives an empty list, not null.
				for(i in activityResult_array_size downTo 1) {
					val activityResult_array_element = Activity.CREATOR.createFromParcel(parcel)
					activityResult_array.add(activityResult_array_element)
				}
			} else {
				activityResult_array = null
			}
			val groupingField = parcel.readString()
			val count: Int?
			val count_raw = parcel.readInt()
			if (count_raw != 0) {
				count = parcel.readInt()
			} else {
				count = null
			}
			// Holds the presence flag written before the list; the size is the next int.
			val eventTypes_size = parcel.readInt()
			val eventTypes_array: ArrayList<EventType>?
			if (eventTypes_size != 0) {
				val eventTypes_array_size = parcel.readInt()
				eventTypes_array = ArrayList(eventTypes_array_size)
				for(i in eventTypes_array_size downTo 1) {
					val eventTypes_array_element = EventType.CREATOR.createFromParcel(parcel)
					eventTypes_array.add(eventTypes_array_element)
				}
			} else {
				eventTypes_array = null
			}
			// The arguments follow the constructor's declaration order, which differs from the
			// parcel order.
			return ActivitiesResponse(
					status,
					activityResult_array,
					groupingField,
					count,
					eventTypes_array
			)
		}
		override fun newArray(size: Int): Array<ActivitiesResponse?> {
			return arrayOfNulls(size)
		}
	}
}
