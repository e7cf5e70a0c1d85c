/*
 * Holds the status string of an Augment for JSON mapping and for Parcelable transfer. Its parcel
 * holds only that one nullable string, which writeToParcel writes and AugmentCreator reads back
 * from the same position.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Augment(
        @JsonField(name = ["status"]) var status: String? = null
): Parcelable {
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Augment> = AugmentCreator()
	}
	
	override fun describeContents(): Int {
		return 0
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.status)
	}
	
	class AugmentCreator: Parcelable.Creator<Augment> {
		override fun createFromParcel(parcel: Parcel): Augment {
			// readString returns null where null was written, so a missing status survives the
			// round trip.
			val status = parcel.readString()
			return Augment(status)
		}
		override fun newArray(size: Int): Array<Augment?> {
			return arrayOfNulls(size)
		}
	}
}
