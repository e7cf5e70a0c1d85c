/*
 * A device record persisted by ORMLite and mapped to JSON by Gson, with identity resting only on
 * uid. The companion helpers route every query through the DatabaseHelper singleton and catch
 * SQLException by printing the stack trace, leaving null, an empty list or no change. Colors
 * arrive eagerly through the foreign collection, and uid also picks the drawable showing where the
 * lot code is found.
 */
package com.vellalia.app.models

import com.vellalia.app.R
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.util.ResourceUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import java.io.Serializable
import java.sql.SQLException

class VellaliaDevice : Serializable {

    /**
     * ORMLite builds loaded rows through this no-argument constructor and then sets the annotated
     * fields.
     */
    constructor() {}

    constructor(UID: String, title: String, description: String, imageUrl: String) {
        this.uid = UID
        this.title = title
        this.description = description
        this.imageUrl = imageUrl
    }

    val serialVersionUID: Long = 7165158246239805250L

    /**
     * Primary key column, so lookups by id and createOrUpdate both match rows on this value.
     */
    @DatabaseField(id = true, columnName = "uid")
    @SerializedName("uid")
    var uid: String? = null

    @DatabaseField(columnName = "title")
    @SerializedName("title")
    var title: String? = null

    @DatabaseField(columnName = "description")
    @SerializedName("description")
    var description: String? = null

    @DatabaseField(columnName = "image_url")
    @SerializedName("image_url")
    var imageUrl: String? = null

    @DatabaseField(columnName = "model_number")
    @SerializedName("model_number")
    var modelNumber: String? = null

    @DatabaseField(columnName = "is_bluetooth")
    @SerializedName("is_bluetooth")
    var isBluetooth: Boolean? = null

    /**
     * Eager, so every device query also loads its colors. "device" must match the foreign field
     * name in VellaliaDeviceColor.
     */
    @ForeignCollectionField(eager = true, foreignFieldName = "device")
    internal var availableColors: ForeignCollection<VellaliaDeviceColor>? = null

    /**
     * Only uid is compared, so two devices that both have a null uid count as equal.
     */
    override fun equals(`object`: Any?): Boolean {
        var isEqual = false
        if (`object` is VellaliaDevice) {
            isEqual = this.uid == `object`.uid
        }
        return isEqual
    }

    /**
     * Agrees with equals by hashing uid alone; a null uid hashes to 0.
     */
    override fun hashCode(): Int {
        return if (this.uid != null) this.uid!!.hashCode() else 0
    }

    /**
     * Requires availableColors to be set, as it is when the DAO loads the row; the result is a
     * separate list copied from the collection.
     */
    fun getAvailableDeviceColors(): List<VellaliaDeviceColor> {
        return ArrayList<VellaliaDeviceColor>(this.availableColors!!)
    }

    companion object {

        /**
         * Custom Helper Method to find VellaliaDevice by title
         */
        fun findByTitle(title: String): VellaliaDevice? {
            var result: VellaliaDevice? = null
            try {
                val fieldValues = HashMap<String, Any>()
                fieldValues.put("title", title)
                // Yields the first row whose title column equals the argument, or null when none
                // matches or the query fails.
                result = DatabaseHelper.getInstance().queryFirstByFieldValues(VellaliaDevice::class.java, fieldValues)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Helper Method to Find Vellalia Device by UID
         *
         * @return $VellaliaDevice object result or null if there is no object
         */
        fun findByUID(uid: String): VellaliaDevice? {
            var result: VellaliaDevice? = null
            try {
                // Null when no row has this uid or the query throws.
                result = DatabaseHelper.getInstance().queryById(VellaliaDevice::class.java, uid)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            return result
        }

        /**
         * Create or update Vellalia Device
         */
        fun createOrUpdate(entity: VellaliaDevice) {
            try {
                // Inserts when no row has this uid, otherwise updates that row.
                DatabaseHelper.getInstance().createOrUpdate(entity)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }

        /**
         * Each read queries the table again; a failed query yields an empty list.
         */
        val all: List<VellaliaDevice>
            get() {
                var data: List<VellaliaDevice>? = null
                try {
                    data = DatabaseHelper.getInstance().queryAll(VellaliaDevice::class.java)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

                if (data == null) {
                    data = emptyList()
                }

                val filteredData = ArrayList<VellaliaDevice>()

                for (d in data) {
                    // Rows with uid "10" are left out, so stored uids "9", "10" and "11" return
                    // only "9" and "11".
                    if (d.uid != "10") {
                        filteredData.add(d)
                    }
                }
                return filteredData
            }
    }

    /**
     * Null when imageUrl is null; otherwise ResourceUtils resolves the drawable id from imageUrl.
     */
    val imageDrawable: Int?
        get() = imageUrl?.let { ResourceUtils.getDrawableId(it) }

    val lotCodeLocationImageResourceId: Int
        get() {
            // For example, uid "4" gives find_code_newer_devices, while a null or unlisted uid
            // falls to find_code_old_devices.
            when (uid) {
                "1", "2"
                -> return R.drawable.find_code_mia_prima_smart
                "3", "4", "5", "6", "7"
                -> return R.drawable.find_code_newer_devices
                "8", "9"
                -> return R.drawable.find_code_mia_alpha
                "10", "11"
                -> return R.drawable.find_code_mia_prima_smart
                else -> return R.drawable.find_code_old_devices
            }
        }
}
