/*
 * Holds one loyalty event type that is filled from JSON by its mapper and carried in Android
 * Parcels. equals and hashCode cover all five properties, so two instances with the same values
 * act as the same key in sets and maps. writeToParcel and ParcelCreator.createFromParcel must use
 * the same field order and encoding: id, name, slug, then the two stream ids.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class EventType(
    @JsonField(name = ["id"]) var id: Int? = null,
    @JsonField(name = ["name"]) var name: String? = null,
    @JsonField(name = ["slug"]) var slug: String? = null,
    @JsonField(name = ["event_stream_event_category_id"]) var eventStreamEventCategoryId: Int? = null,
    @JsonField(name = ["event_stream_stream_id"]) var eventStreamStreamId: Int? = null

) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventType) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (slug != other.slug) return false
        if (eventStreamEventCategoryId != other.eventStreamEventCategoryId) return false
        if (eventStreamStreamId != other.eventStreamStreamId) return false

        return true
    }

    /**
     * Folds the properties in the same order equals checks them, with factor 31 and null counted
     * as 0, so equal instances hash alike; an instance with every property null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (eventStreamEventCategoryId?.hashCode() ?: 0)
        result = 31 * result + (eventStreamStreamId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventType(id=$id, name=$name, slug=$slug, eventStreamEventCategoryId=$eventStreamEventCategoryId, eventStreamStreamId=$eventStreamStreamId)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // A present id is written as 1 and then the value, and a missing one as a single 0: id = 5
        // gives 1, 5.
        if(id != null) { 
                dest.writeInt(1)
                id?.let { writeInt(it) }
            } else {
                dest.writeInt(0)
            }
        // Strings need no flag because Parcel.writeString records null on its own.
        writeString(name)
        writeString(slug)
        if(eventStreamEventCategoryId != null) {
                dest.writeInt(1)
                eventStreamEventCategoryId?.let { writeInt(it) }
            } else {
                dest.writeInt(0)
            }
        if(eventStreamStreamId != null) {
                dest.writeInt(1)
                eventStreamStreamId?.let { writeInt(it) }
            } else {
                dest.writeInt(0)
            }
        // Unit ends the run block so that writeToParcel returns Unit, as the Parcelable interface
        // declares.
        Unit
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EventType> = ParcelCreator()
    }


    class ParcelCreator : Parcelable.Creator<EventType> {

        // Nullable ints are stored as a presence flag followed by the value
        override fun createFromParcel(source: Parcel) = EventType(
            if (source.readInt() != 0) source.readInt() else null,
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null,
            if (source.readInt() != 0) source.readInt() else null

        )


        override fun newArray(size: Int) = arrayOfNulls<EventType>(size)
    }

}
