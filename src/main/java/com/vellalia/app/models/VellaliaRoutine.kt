/*
 * Holds one care routine as a row stored through ORMLite and as a JSON object read by Gson, with
 * each column name doubling as the JSON key. Derived properties turn the category string into a
 * colour resource and a list of intensity levels, and limitLevelValue snaps a requested level onto
 * that list. Brush heads and settings reach the routine through eager foreign collections of
 * junction rows whose back-reference field is vellaliaRoutine. The companion wraps DatabaseHelper
 * queries, printing any SQLException and returning null, an empty list or nothing instead.
 */
package com.vellalia.app.models

import com.vellalia.app.R
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.util.ResourceUtils
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import java.io.Serializable
import java.sql.SQLException
import java.util.Comparator
import java.util.function.Predicate

/**
 * Identity rests on uid alone, which is both the primary key column and the JSON key; equals and
 * hashCode below use nothing else.
 */
class VellaliaRoutine : Serializable {
    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    var uid: String? = null

    /**
     * The default of 1 applies to the column when no value is given on insert; in memory the
     * property starts null, and DisabledRoutinePredicate counts null as enabled, so only an
     * explicit 0 hides a routine.
     */
    @DatabaseField(columnName = "enabled", defaultValue = "1")
    @SerializedName("enabled")
    var isEnabled: Int? = null

    @DatabaseField(columnName = "title")
    @SerializedName("title")
    var title: String? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_DESCRIPTION)
    @SerializedName(VellaliaRoutine.FIELD_DESCRIPTION)
    var description: String? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_OVERVIEW)
    @SerializedName(VellaliaRoutine.FIELD_OVERVIEW)
    var overview: String? = null

    @DatabaseField(columnName = "video_url")
    @SerializedName("video_url")
    var videoUrl: String? = null

    @DatabaseField(columnName = "video_thumbnail_url")
    @SerializedName("video_thumbnail_url")
    var videoThumbnailUrl: String? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_IMAGE_URL)
    @SerializedName(VellaliaRoutine.FIELD_IMAGE_URL)
    var imageUrl: String? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_DAY_PERIOD)
    @SerializedName(VellaliaRoutine.FIELD_DAY_PERIOD)
    var dayPeriod: String? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_NUMBER_OF_REPETITIONS_ON_DAY)
    @SerializedName(VellaliaRoutine.FIELD_NUMBER_OF_REPETITIONS_ON_DAY)
    var numberOfRepetitionsOnDay: String? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_RECOMMENDED_FOR)
    @SerializedName(VellaliaRoutine.FIELD_RECOMMENDED_FOR)
    var recommendedFor: String? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_CATEGORY)
    @SerializedName(VellaliaRoutine.FIELD_CATEGORY)
    var category: String? = null
        /**
         * Code outside the class can set category only through the full constructor; ORMLite and
         * Gson fill the field by reflection.
         */
        private set

    @DatabaseField(columnName = "ordination")
    @SerializedName("ordination")
    var ordination: Int? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_LILY_PROFILE_ROUTINE_TYPE)
    @SerializedName(VellaliaRoutine.FIELD_LILY_PROFILE_ROUTINE_TYPE)
    var lilyProfileRoutineType: Int? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_IRIS_PROFILE_ROUTINE_TYPE)
    @SerializedName(VellaliaRoutine.FIELD_IRIS_PROFILE_ROUTINE_TYPE)
    var irisProfileRoutineType: Int? = null

    @DatabaseField(columnName = VellaliaRoutine.FIELD_DEFAULT_GOAL)
    @SerializedName(VellaliaRoutine.FIELD_DEFAULT_GOAL)
    var defaultGoalId: Int? = null

    /**
     * Stored as a serialized blob, so VellaliaDevice must be Serializable for the write to
     * succeed.
     */
    @DatabaseField(columnName = "device", dataType = DataType.SERIALIZABLE)
    @SerializedName("device")
    var device: VellaliaDevice? = null

    /**
     * Stored as a serialized blob like device, so the same Serializable rule holds for
     * VellaliaCleanser.
     */
    @DatabaseField(columnName = "cleanser", dataType = DataType.SERIALIZABLE)
    @SerializedName("cleanser")
    var cleanser: VellaliaCleanser? = null

    /**
     * Takes the first junction in the collection's own iteration order, not sorted by ordination
     * as brushHeads is, and needs routineBrushHeads loaded and non-empty, since !! and first()
     * throw otherwise.
     */
    val brushHead: VellaliaBrushHead?
        get() = routineBrushHeads!!.first().vellaliaBrushHead

    /**
     * Brush heads sorted ascending by ordination, with junctions that lack a brush head left out.
     */
    val brushHeads: List<VellaliaBrushHead>
        get() = getBrushHeads(true)

    val colorResourceId: Int
        get() {
            // Matches the raw string exactly, without the trimming levelValues applies, so a
            // padded value or different letter case falls through to the cleanse colour; all three
            // massage-type categories share one colour.
            when (category) {
                VellaliaRoutine.CATEGORY_CLEANSING -> return R.color.routine_cleanse
                VellaliaRoutine.CATEGORY_EXFOLIATION -> return R.color.routine_exfoliate
                VellaliaRoutine.CATEGORY_MAKEUP_BLENDING -> return R.color.routine_makeup
                VellaliaRoutine.CATEGORY_EYE_MASSAGE -> return R.color.routine_massage
                VellaliaRoutine.CATEGORY_FIRMING_MASSAGE -> return R.color.routine_massage
                VellaliaRoutine.CATEGORY_FIRMING -> return R.color.routine_massage
            }
            return R.color.routine_cleanse
        }

    /**
     * imageUrl is passed unchanged to ResourceUtils.getDrawableId, so it must hold whatever key
     * that lookup expects.
     */
    val iconResourceId: Int
        get() = ResourceUtils.getDrawableId(imageUrl)

    // Selectable intensity levels, depending on the routine's category
    val levelValues: List<Int>
        get() {
            // Trimming drops leading and trailing spaces and control characters, so " Eye Massage
            // " still matches; a null category falls through to the default list.
            when (category?.trim { it <= ' ' }) {
                VellaliaRoutine.CATEGORY_EYE_MASSAGE -> return listOf(12, 18, 27)
                VellaliaRoutine.CATEGORY_FIRMING_MASSAGE, VellaliaRoutine.CATEGORY_FIRMING -> return listOf(25, 28, 32)
            }
            // Every other category, and null, gets these four levels.
            return listOf(25, 30, 35, 40)
        }

    /**
     * Returns a fresh copy on each call, so callers can change it without touching the foreign
     * collection; empty when the collection was never loaded.
     */
    fun getSettings(): List<VellaliaRoutineSetting> = if (settings == null) ArrayList() else ArrayList(settings!!)

    /**
     * Loaded together with the routine. foreignFieldName must name the back-reference field in
     * VellaliaRoutineBrushHead.
     */
    @ForeignCollectionField(eager = true, foreignFieldName = "vellaliaRoutine")
    internal var routineBrushHeads: ForeignCollection<VellaliaRoutineBrushHead>? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "vellaliaRoutine")
    internal var settings: ForeignCollection<VellaliaRoutineSetting>? = null


    constructor() : super()

    /**
     * Fills every stored column except device and cleanser, and leaves both foreign collections
     * null until ORMLite loads the row.
     */
    constructor(uid: String, enabled: Int?, title: String, description: String, overview: String, videoURL: String, videoThumbnailURL: String, imageURL: String, dayPeriod: String, numberOfRepetitionsOnDay: String, recommendedFor: String, category: String, ordination: Int?, lilyProfileRoutineType: Int?, irisProfileRoutineType: Int?, defaultGoalId: Int?) : super() {
        this.uid = uid
        this.isEnabled = enabled
        this.title = title
        this.description = description
        this.overview = overview
        this.videoUrl = videoURL
        this.videoThumbnailUrl = videoThumbnailURL
        this.imageUrl = imageURL
        this.dayPeriod = dayPeriod
        this.numberOfRepetitionsOnDay = numberOfRepetitionsOnDay
        this.recommendedFor = recommendedFor
        this.category = category
        this.ordination = ordination
        this.lilyProfileRoutineType = lilyProfileRoutineType
        this.irisProfileRoutineType = irisProfileRoutineType
        this.defaultGoalId = defaultGoalId
    }

    /**
     * Two routines with a null uid compare equal; hashCode maps null to 0 to stay consistent with
     * that.
     */
    override fun equals(other: Any?): Boolean {
        return other is VellaliaRoutine && uid == other.uid
    }

    override fun hashCode(): Int {
        return if (uid != null) uid!!.hashCode() else 0
    }

    // Returns the level value closest to the given one
    fun limitLevelValue(`val`: Int): Int {
        var minDistance = Int.MAX_VALUE
        var minVal = `val`

        for (i in levelValues) {
            val distance = Math.abs(i - `val`)
            if (distance < minDistance) {
                minDistance = distance
                minVal = i
            }
        }

        return minVal
    }

    /**
     * Snapshots the foreign collection into a list, keeps each non-null brush head in junction
     * order, and sorts by ordination only when order is true.
     */
    private fun getBrushHeads(order: Boolean): List<VellaliaBrushHead> {
        if (routineBrushHeads == null) {
            return ArrayList()
        }

        val allJunctions: List<VellaliaRoutineBrushHead> = ArrayList(routineBrushHeads!!)
        val brushHeads = ArrayList<VellaliaBrushHead>()

        for (junction in allJunctions) {
            val brushHead = junction.vellaliaBrushHead
            if (brushHead != null) {
                brushHeads.add(brushHead)
            }
        }

        if (order) {
            // Every brush head must carry a non-null ordination, since the comparator unwraps it
            // with !!; equal ordinations keep junction order because the sort is stable.
            brushHeads.sortWith(OrdinationComparator.ORDINATION_COMPARATOR)
        }

        return brushHeads
    }

    private class OrdinationComparator : Comparator<VellaliaBrushHead> {
        override fun compare(brushHead: VellaliaBrushHead, brushHead1: VellaliaBrushHead): Int {
            return brushHead.ordination!!.compareTo(brushHead1.ordination!!)
        }

        companion object {
            val ORDINATION_COMPARATOR = OrdinationComparator()
        }
    }

    private class DisabledRoutinePredicate : Predicate<VellaliaRoutine> {
        override fun test(routine: VellaliaRoutine): Boolean {
            // True only for an explicit 0; null or any other number counts as enabled.
            return routine.isEnabled != null && routine.isEnabled == 0
        }

        companion object {
            val DISABLED_PREDICATE = DisabledRoutinePredicate()
        }
    }

    companion object {
        private const val FIELD_DESCRIPTION = "description"
        private const val FIELD_OVERVIEW = "overview"

        private const val FIELD_IMAGE_URL = "image_url"
        private const val FIELD_NUMBER_OF_REPETITIONS_ON_DAY = "number_of_repetitions_on_day"
        private const val FIELD_DAY_PERIOD = "day_period"
        private const val FIELD_RECOMMENDED_FOR = "recommended_for"
        private const val FIELD_CATEGORY = "category"
        private const val FIELD_LILY_PROFILE_ROUTINE_TYPE = "lily_profile_routine_type"
        private const val FIELD_IRIS_PROFILE_ROUTINE_TYPE = "iris_profile_routine_type"
        private const val FIELD_DEFAULT_GOAL = "default_goal"
        /**
         * Category values as stored; colorResourceId and findByCategory compare them exactly,
         * levelValues only after trimming.
         */
        const val CATEGORY_FIRMING_MASSAGE = "Firming Massage"
        const val CATEGORY_EYE_MASSAGE = "Eye Massage"
        const val CATEGORY_FIRMING = "Firming"
        const val CATEGORY_EXFOLIATION = "Exfoliation"
        const val CATEGORY_CLEANSING = "Cleansing"
        const val CATEGORY_MAKEUP_BLENDING = "Makeup Blending"

        /**
         * A SQLException is printed and turned into null, so null also covers a failed query.
         */
        fun findByUID(uid: String): VellaliaRoutine? {
            try {
                return DatabaseHelper.getInstance().queryById(VellaliaRoutine::class.java, uid)
            } catch (e: SQLException) {
                e.printStackTrace()
                return null
            }

        }

        /**
         * Filters on category equality; a failed query yields an empty list.
         */
        fun findByCategory(category: String): List<VellaliaRoutine> {
            try {
                val criteria = HashMap<String, Any>()
                criteria.put(VellaliaRoutine.FIELD_CATEGORY, category)
                return DatabaseHelper.getInstance().queryByFieldValues(VellaliaRoutine::class.java, criteria)
            } catch (e: SQLException) {
                e.printStackTrace()
                return emptyList()
            }

        }

        fun findByLilyProfileRoutineType(routineType: Int?): VellaliaRoutine? {
            try {
                val criteria = HashMap<String, Any>()
                // A null routineType throws NullPointerException here, which the SQLException
                // catch does not handle.
                criteria.put(FIELD_LILY_PROFILE_ROUTINE_TYPE, routineType!!)
                return DatabaseHelper.getInstance().queryFirstByFieldValues(VellaliaRoutine::class.java, criteria)
            } catch (e: SQLException) {
                e.printStackTrace()
                return null
            }

        }

        /**
         * Reads rows sorted on the ordination column, then removes disabled ones in memory rather
         * than in the query.
         */
        val all: List<VellaliaRoutine>
            get() {
                var routines: MutableList<VellaliaRoutine>? = null
                try {
                    routines = DatabaseHelper.getInstance().queryOrdered(VellaliaRoutine::class.java, "ordination", true)
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

                // removeIf changes the list in place, so queryOrdered must return a mutable list;
                // skipped when the query failed and routines is still null.
                routines?.removeIf(DisabledRoutinePredicate.DISABLED_PREDICATE)
                return routines ?: ArrayList()
            }

        /**
         * Inserts or updates by uid; failures are only printed, and the caller is not told.
         */
        fun createOrUpdate(entity: VellaliaRoutine) {
            try {
                DatabaseHelper.getInstance().createOrUpdate(entity)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }
    }
}
