/*
 * Describes a media item with its uri, category, content type and culture; it is filled from JSON
 * by its mapper and carried in Android Parcels. Equality and hashing cover all six properties.
 * Writing and reading the Parcel follow one fixed order (id, uri, categoryId, categoryName,
 * contentType, culture), so adding a property means changing both sides in step.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
class Media(
    @JsonField(name = ["id"]) var id: String? = null,
    @JsonField(name = ["uri"]) var uri: String? = null,
    @JsonField(name = ["category_id"]) var categoryId: String? = null,
    @JsonField(name = ["category_name"]) var categoryName: String? = null,
    @JsonField(name = ["content_type"]) var contentType: Int? = null,
    @JsonField(name = ["culture"]) var culture: String? = null

) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Media) return false

        if (id != other.id) return false
        if (uri != other.uri) return false
        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (contentType != other.contentType) return false
        if (culture != other.culture) return false

        return true
    }

    /**
     * Folds each property in the same order as equals, with factor 31 and null counted as 0, so
     * instances that are equal share a hash.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (categoryId?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (culture?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The label content_type differs from the property name contentType; it only shows up in
        // the text this method returns.
        return "Media(id=$id, uri=$uri, categoryId=$categoryId, categoryName=$categoryName, content_type=$contentType, culture=$culture)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(uri)
        writeString(categoryId)
        writeString(categoryName)
        // contentType is the only Int, so it alone carries the presence flag: contentType = 3
        // writes 1, 3, and null writes just 0.
        if(contentType != null) { dest.writeInt(1);contentType?.let { writeInt(it) } }
                else { dest.writeInt(0) }
        writeString(culture)
        // Unit makes the run block's value match writeToParcel's Unit return type.
        Unit
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Media> = ParcelCreator()
    }


    class ParcelCreator : Parcelable.Creator<Media> {

        // Nullable ints are stored as a presence flag followed by the value
        override fun createFromParcel(source: Parcel) = Media(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null,
            source.readString()

        )


        override fun newArray(size: Int) = arrayOfNulls<Media>(size)
    }

}
