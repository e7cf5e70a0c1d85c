/*
 * Holds an app's name, version and versionString, mapped from JSON keys of the same names and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the three strings in the same order. ActivityData embeds this layout right after its own
 * presence flag for the app section.
 */
package com.vellalia.app.api.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class ActivityDataApp(
        @JsonField(name = ["name"])
        var name: String? = null,
        @JsonField(name = ["version"])
        var version: String? = null,
        @JsonField(name = ["versionString"])
        var versionString: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel.writeString accepts null, so these fields need no presence flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.version)
        dest.writeString(this.versionString)
    }

    /**
     * Fields must be read in the order writeToParcel wrote them: name, version, versionString.
     */
    protected constructor(`in`: Parcel) : this() {
        this.name = `in`.readString()
        this.version = `in`.readString()
        this.versionString = `in`.readString()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActivityDataApp> = object : Parcelable.Creator<ActivityDataApp> {
            override fun createFromParcel(source: Parcel): ActivityDataApp {
                return ActivityDataApp(source)
            }

            override fun newArray(size: Int): Array<ActivityDataApp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
