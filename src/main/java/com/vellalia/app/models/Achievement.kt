/*
 * Maps one achievement record for both JSON and a local ORMLite table. Gson fills the fields by
 * their serialized names, and ORMLite stores them under the same column names with uid as the
 * primary key. The companion methods read and write rows through DatabaseHelper's shared instance.
 * Equality and hashing rest on uid alone, and getColor turns the display ordination into a colour
 * from a resource array.
 */
package com.vellalia.app.models

import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.database.DatabaseHelper
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable

class Achievement : Serializable {

    /* uid */
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    var uid: String? = null

    /* title */
    @SerializedName("title")
    @DatabaseField(columnName = "title")
    var title: String? = null

    /* description */
    @SerializedName("description")
    @DatabaseField(columnName = "description")
    var description: String? = null

    /* image_url */
    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    var imageResourceName: String? = null

    /* ordination */
    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    var ordination: Int? = null

    /* unlock_type */
    @SerializedName("unlock_type")
    @DatabaseField(columnName = "unlock_type")
    var unlockType: String? = null

    /* unlock_param */
    @SerializedName("unlock_param")
    @DatabaseField(columnName = "unlock_param")
    var unlockParam: String? = null

    /* unlock_value_needed */
    @SerializedName("unlock_value_needed")
    @DatabaseField(columnName = "unlock_value_needed")
    var unlockValueNeeded: Int? = null

    /* enabled */
    @SerializedName("enabled")
    @DatabaseField(columnName = "enabled")
    var isEnabled: Boolean? = null

    /* category */
    @SerializedName("category")
    @DatabaseField(columnName = "category")
    var category: String? = null

    /* user_uid */
    @DatabaseField(columnName = "user_uid", foreign = true)
    var user: User? = null

    /**
     * Static access to the achievements table; each call fetches DatabaseHelper.getInstance() anew
     * instead of keeping a DAO.
     */
    companion object {

        fun createOrUpdate(entity: Achievement): Dao.CreateOrUpdateStatus {
            return DatabaseHelper.getInstance().createOrUpdate(entity)
        }

        fun findByUID(uid: String): Achievement? {
            return DatabaseHelper.getInstance().queryById(Achievement::class.java, uid)
        }

        val all: List<Achievement>
            get() = DatabaseHelper.getInstance().queryAll(Achievement::class.java)
    }

    /**
     * Two achievements whose uid is null compare equal, and hashCode gives 0 for both, so equals
     * and hashCode stay consistent in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        //we will handle equal at long as they have both the same ids
        if (other !is Achievement) {
            return false
        }
        return uid == other.uid
    }

    override fun hashCode(): Int {
        //the uid is set to be unique anyway, so we just return it as hashcode
        return uid?.hashCode() ?: 0
    }


    /**
     * Ordination is treated as 1-based: 1 gives index 0, 8 gives 7, and 9 wraps back to 0. A null
     * ordination throws at the !!, and a value of 0 gives index -1, so ordination must be set and
     * at least 1.
     */
    fun getColor(): Int =
            //cycles through the first 8 colors by ordination
            App.instance.resources.getIntArray(R.array.achievements_colors)[(ordination?.minus(1))?.rem(8)!!]

}
