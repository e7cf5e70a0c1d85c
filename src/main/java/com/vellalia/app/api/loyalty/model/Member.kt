/*
 * Holds a loyalty member's profile, points and tier data in mutable nullable properties, which are
 * mapped to JSON by the annotations and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel share one binary layout: both walk the properties in
 * the same fixed order, and nullable booleans, numbers and the tier list carry an int presence
 * flag first. Adding, removing or reordering a property means changing both methods and the
 * constructor call together; otherwise every later value is read from the wrong position.
 */
package com.vellalia.app.api.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class Member(
    @JsonField(name = ["id"])
    var id: String? = null,

    @JsonField(name = ["external_id"])
    var externalId: String? = null,

    @JsonField(name = ["opted_in"])
    var optedIn: String? = null,

    @JsonField(name = ["activated"])
    var activated: Boolean? = null,

    @JsonField(name = ["available_points"])
    var availablePoints: Double? = null,

    @JsonField(name = ["test_points"])
    var testPoints: Double? = null,

    @JsonField(name = ["unclaimed_achievement_count"])
    var unclaimedAchievementCount: Int? = null,

    @JsonField(name = ["email"])
    var email: String? = null,

    @JsonField(name = ["created_at"])
    var createdAt: Date? = null,

    @JsonField(name = ["updated_at"])
    var updatedAt: Date? = null,

    @JsonField(name = ["suspended"])
    var suspended: String? = null,

    @JsonField(name = ["first_name"])
    var firstName: String? = null,

    @JsonField(name = ["last_name"])
    var lastName: String? = null,

    @JsonField(name = ["registered_at"])
    var registeredAt: Date? = null,

    @JsonField(name = ["profile_photo_url"])
    var profilePhotoUrl: String? = null,

    @JsonField(name = ["test_account"])
    var testAccount: Boolean? = null,

    @JsonField(name = ["account_status"])
    var account_status: String? = null,

    @JsonField(name = ["tier_levels"])
    var tierLevels: List<TierLevel>? = null,

    @JsonField(name = ["tier_points"])
    var tierPoints: Int? = null,

    @JsonField(name = ["referrer_code"])
    var referrerCode: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Member> = object : Parcelable.Creator<Member> {
            // Reads the values in exactly the order writeToParcel wrote them, then passes them to
            // the constructor by position; declaration order matches read order here.
            override fun createFromParcel(parcel: Parcel): Member? {
                val memberId: String? = parcel.readString()
                val externalId: String? = parcel.readString()
                val optedIn: String? = parcel.readString()
                // Nullable values are preceded by a presence flag (0 = null)
                val activated: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val availablePoints: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                val testPoints = if (parcel.readInt() == 0) null else parcel.readDouble()
                val unclaimedAchievementCount = if (parcel.readInt() == 0) null else parcel.readInt()
                val email = parcel.readString()
                // Dates come back through readSerializable, and a null written by
                // writeSerializable reads back as null, so no flag is needed.
                val createdAt = parcel.readSerializable() as Date?
                val updatedAt = parcel.readSerializable() as Date?
                val suspended = parcel.readString()
                val firstName = parcel.readString()
                val lastName = parcel.readString()
                val registeredAt = parcel.readSerializable() as Date?
                val profilePhotoUrl = parcel.readString()
                // Same encoding as activated: true arrives as 1 then 1, false as 1 then 0, and
                // null as a single 0, so the second readInt only happens when the flag is set.
                val testAccount = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val accountStatus = parcel.readString()
                // The list is created before the flag is read and is discarded when the flag is 0,
                // which leaves null; a flag of 1 with a length of 0 gives an empty list, so null
                // and empty stay distinct.
                val tierLevels = arrayListOf<TierLevel>()
                val cachedMemberTierLevels: ArrayList<TierLevel>? = if (parcel.readInt() == 0) null else {
                    val tierLevelsLength = parcel.readInt()
                    // Each element is read by TierLevel's creator, which must consume exactly what
                    // TierLevel.writeToParcel wrote, or every later field shifts.
                    repeat(tierLevelsLength) { tierLevels.add(TierLevel.CREATOR.createFromParcel(parcel) as TierLevel) }

                    tierLevels
                }

                val tierPoints = if (parcel.readInt() == 0) null else parcel.readInt()
                val referrerCode = parcel.readString()

                return Member(
                    memberId, externalId, optedIn, activated, availablePoints, testPoints, unclaimedAchievementCount,
                    email, createdAt, updatedAt, suspended, firstName, lastName, registeredAt, profilePhotoUrl,
                    testAccount, accountStatus, cachedMemberTierLevels, tierPoints, referrerCode
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Member>(size)
        }
    }

    // 0 because no file descriptors are written.
    override fun describeContents(): Int = 0

    // Strings go through writeString and Dates through writeSerializable, and both accept null, so
    // only the nullable primitives and the list need the 1/0 flag.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(externalId)
        dest.writeString(optedIn)
        if (activated != null) {
            dest.writeInt(1)
            dest.writeInt(if (activated!!) 1 else 0)
        } else dest.writeInt(0)
        if (availablePoints != null) {
            dest.writeInt(1)
            dest.writeDouble(availablePoints!!)
        } else dest.writeInt(0)
        if (testPoints != null) {
            dest.writeInt(1)
            dest.writeDouble(testPoints!!)
        } else dest.writeInt(0)
        if (unclaimedAchievementCount != null) {
            dest.writeInt(1)
            dest.writeInt(unclaimedAchievementCount!!)
        } else dest.writeInt(0)
        dest.writeString(email)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
        dest.writeString(suspended)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeSerializable(registeredAt)
        dest.writeString(profilePhotoUrl)
        if (testAccount != null) {
            dest.writeInt(1)
            dest.writeInt(if (testAccount!!) 1 else 0)
        } else dest.writeInt(0)
        dest.writeString(account_status)
        // The list is written as the flag, then the size, then each element through its own
        // writeToParcel with flags 0; createFromParcel reads these three parts back in the same
        // order.
        if (tierLevels != null) {
            dest.writeInt(1)
            dest.writeInt(tierLevels!!.size)
            tierLevels!!.forEach { it.writeToParcel(dest, 0) }
        } else dest.writeInt(0)
        if (tierPoints != null) {
            dest.writeInt(1)
            dest.writeInt(tierPoints!!)
        } else dest.writeInt(0)
        dest.writeString(referrerCode)
    }
}
