/*
 * A loyalty offer that LoganSquare fills from JSON and that Android can pass between components as
 * a Parcelable. The default constructor arguments give the no-argument Offer() that the JSON
 * mapper creates before it sets fields. Any field added to writeToParcel needs the matching read
 * at the same position in CREATOR, or every later value is read from the wrong bytes.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

/**
 * writeToParcel and CREATOR keep the same order: id, name, media, startDate, endDate,
 * expirationDate.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Offer(
    @field:JsonField(name = ["id"])
    var id: String? = null,

    @field:JsonField(name = ["name"])
    var name: String? = null,

    @field:JsonField(name = ["media"])
    var media: List<Media>? = null,

    @field:JsonField(name = ["start_date"])
    var startDate: Date? = null,

    @field:JsonField(name = ["end_date"])
    var endDate: Date? = null,

    @field:JsonField(name = ["expiration_date"])
    var expirationDate: Date? = null
) : Parcelable {
    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            val items = media
            // The leading 1 or 0 keeps a null list apart from an empty one: null writes 0, and an
            // empty list writes 1 followed by a count of 0.
            if (items != null) {
                writeInt(1)
                writeInt(items.size)
                for (item in items) {
                    item.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            // A null date is written as null and read back as null, which is why CREATOR casts to
            // nullable Date.
            writeSerializable(startDate)
            writeSerializable(endDate)
            writeSerializable(expirationDate)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(source: Parcel): Offer {
                val id = source.readString()
                val name = source.readString()
                val media: ArrayList<Media>?
                if (source.readInt() != 0) {
                    val count = source.readInt()
                    media = ArrayList(count)
                    repeat(count) {
                        media.add(Media.CREATOR.createFromParcel(source))
                    }
                } else {
                    media = null
                }
                return Offer(
                    id,
                    name,
                    media,
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
