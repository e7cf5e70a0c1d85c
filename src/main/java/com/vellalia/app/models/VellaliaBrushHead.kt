/*
 * Holds a brush head record that Gson reads from JSON and ORMLite stores in a table keyed by uid.
 * It also has an eager collection of join rows that link it to routines. The companion reads and
 * writes rows through DatabaseHelper's shared instance. In that companion, all keeps only heads
 * whose enabled flag is above zero, treating null as disabled, and findByLilyProfileBrushHeadType
 * matches the device-side type code. The category string selects both the colour and the label
 * resource used for display. The routines property walks the join rows to return the linked
 * routines in ordination order.
 */
package com.vellalia.app.models

import com.vellalia.app.R
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.util.ResourceUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import java.io.Serializable
import java.sql.SQLException

class VellaliaBrushHead : Serializable {

    /* uid */
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    var uid: String? = null

    /* lily_profile_brush_head_type */
    @SerializedName("lily_profile_brush_head_type")
    @DatabaseField(columnName = "lily_profile_brush_head_type")
    var lilyProfileBrushHeadType: Int? = null

    /* description */
    @SerializedName("description")
    @DatabaseField(columnName = "description")
    var description: String? = null

    /* title */
    @SerializedName("title")
    @DatabaseField(columnName = "title")
    var title: String? = null

    /* replacement_url */
    @SerializedName("replacement_url")
    @DatabaseField(columnName = "replacement_url")
    var replacementUrl: String? = null

    /* ordination */
    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    var ordination: Int? = null

    /* category */
    @SerializedName("category")
    @DatabaseField(columnName = "category")
    var category: String? = null

    /* image_url */
    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    var imageUrl: String? = null

    /* enabled */
    @SerializedName("enabled")
    @DatabaseField(columnName = "enabled", defaultValue = "1")
    var isEnabled: Int? = null

    /**
     * Resolves the stored image name to a drawable id through ResourceUtils, and gives null when
     * no image name is stored.
     */
    val imageDrawable: Int?
        get() = imageUrl?.let { ResourceUtils.getDrawableId(it) }

    /* FOREIGN COLLECTIONS */

    @ForeignCollectionField(eager = true, foreignFieldName = "vellaliaBrushHead")
    internal var brushHeadRoutines: ForeignCollection<VellaliaRoutineBrushHead>? = null

    /**
     * Eye massage and firming massage share the massage colour, while a null or unrecognised
     * category falls back to the cleanse colour, so a colour is always returned.
     */
    fun getColorResourceId():Int = when (category) {
        CATEGORY_CLEANSING -> R.color.routine_cleanse
        CATEGORY_EXFOLIATION -> R.color.routine_exfoliate
        CATEGORY_EYE_MASSAGE -> R.color.routine_massage
        CATEGORY_FIRMING_MASSAGE -> R.color.routine_massage
        CATEGORY_MAKEUP -> R.color.routine_makeup
        else -> R.color.routine_cleanse
    }

    /**
     * Uses the same category switch as the colour, but each massage kind gets its own label, and a
     * null or unknown category is labelled as cleansing.
     */
    fun getCategoryNameResourceId():Int = when (category) {
        CATEGORY_CLEANSING -> R.string.routine_category_name_cleansing
        CATEGORY_EXFOLIATION -> R.string.routine_category_name_exfoliation
        CATEGORY_EYE_MASSAGE -> R.string.routine_category_name_eye_massage
        CATEGORY_FIRMING_MASSAGE -> R.string.routine_category_name_firming_massage
        CATEGORY_MAKEUP -> R.string.routine_category_name_makeup
        else -> R.string.routine_category_name_cleansing
    }

    companion object {
        /**
         * The when blocks compare these strings with string equality, so stored category values
         * must match them exactly, including case and spacing.
         */
        const val CATEGORY_CLEANSING = "Facial Cleanse"
        const val CATEGORY_EYE_MASSAGE = "Eye Massage"
        const val CATEGORY_EXFOLIATION = "Exfoliation"
        const val CATEGORY_FIRMING_MASSAGE = "Firming Massage"
        const val CATEGORY_MAKEUP = "Makeup"

        /* PRESET IDS */
        const val BRUSH_HEAD_ID_ACNE_CLEANSING = 1
        const val BRUSH_HEAD_ID_ALPHA_FIT = 2
        const val BRUSH_HEAD_ID_CASHMERE_CLEANSE = 3
        const val BRUSH_HEAD_ID_DEEP_PORE = 4
        const val BRUSH_HEAD_ID_FIRMING_MASSAGE = 5
        const val BRUSH_HEAD_ID_REVITALIZING_CLEANSE = 6
        const val BRUSH_HEAD_ID_SENSITIVE = 7
        const val BRUSH_HEAD_ID_SONIC_FOUNDATION = 8
        const val BRUSH_HEAD_ID_DAILY_RADIANCE = 9
        const val BRUSH_HEAD_ID_SENSITIVE_2 = 10
        const val BRUSH_HEAD_ID_RADIANCE = 11
        const val BRUSH_HEAD_ID_EXFOLIATOR = 12
        const val BRUSH_HEAD_ID_FIRMING_MASSAGE_2 = 13
        const val BRUSH_HEAD_ID_SONIC_AWAKENING_EYE = 14
        const val BRUSH_HEAD_ID_SONIC_FOUNDATION_2 = 15

        /**
         * Creates the passed entity or updates it in the local database
         */
        fun createOrUpdate(entity: VellaliaBrushHead): Dao.CreateOrUpdateStatus {
            // Passes through ORMLite's status, which reports whether a row was created or updated.
            return DatabaseHelper.getInstance().createOrUpdate(entity)
        }

        /**
         * Find a brush head by UID
         */
        fun findByUID(uid: String): VellaliaBrushHead? {
            return DatabaseHelper.getInstance().queryById(VellaliaBrushHead::class.java, uid)
        }

        /**
         * where() configures the builder in place inside apply, and query() then runs it. The
         * column is compared with the type's raw value as a string, and unlike all, disabled heads
         * are not filtered out. SQL errors propagate to the caller.
         */
        @Throws(SQLException::class)
        fun findByLilyProfileBrushHeadType(type: LilyBrushType): List<VellaliaBrushHead> =
                DatabaseHelper.getInstance().getDao(VellaliaBrushHead::class.java)
                .queryBuilder()
                .apply { where().eq("lily_profile_brush_head_type", type.getRawValue().value.toString()) }
                .query()

        /**
         * Returns all enabled brush heads
         */
        val all: List<VellaliaBrushHead>
            get() = DatabaseHelper.getInstance().queryAll(VellaliaBrushHead::class.java).filter { (it.isEnabled?:0) > 0 }
    }

    /**
     * Two brush heads whose uid is null compare equal, and both hash to 0, which keeps equals and
     * hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        //we will handle equal at long as they have both the same ids
        if (other !is VellaliaBrushHead) {
            return false
        }
        return uid == other.uid
    }

    override fun hashCode(): Int {
        //the uid is set to be unique anyway, so we just return it as hashcode
        return uid?.hashCode() ?: 0
    }

    /**
     * Copies the eager join rows into a list before walking them, skips rows whose routine is
     * null, and sorts the rest ascending by ordination. When no collection has been loaded it
     * returns an empty list.
     */
    val routines: List<VellaliaRoutine>
        get() {
            if (brushHeadRoutines == null) {
                return ArrayList()
            }
            val routineBrushHeads = ArrayList(brushHeadRoutines!!)
            val routines = ArrayList<VellaliaRoutine>()
            for (crbh in routineBrushHeads) {
                val routine = crbh.vellaliaRoutine
                if (routine != null) {
                    routines.add(routine)
                }
            }
            routines.sortWith(OrdinationComparator.ORDINATION_COMPARATOR)
            return routines
        }

    private class OrdinationComparator : Comparator<VellaliaRoutine> {

        override fun compare(o1: VellaliaRoutine, o2: VellaliaRoutine): Int {
            // A routine with a null ordination throws here, so every routine linked to this head
            // must have its ordination set before routines is read.
            return o1.ordination!!.compareTo(o2.ordination!!)
        }

        companion object {

            /**
             * A single shared instance is used, since the comparator holds no state.
             */
            val ORDINATION_COMPARATOR = OrdinationComparator()
        }
    }
}
