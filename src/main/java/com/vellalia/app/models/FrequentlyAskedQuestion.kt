/*
 * Stores frequently asked questions, read from JSON under Gson names and kept in an ORMLite table
 * keyed by uid. Images live in their own table, link back through their frequentlyAskedQuestion
 * field and load eagerly with the question. The video is stored as a serialized blob in one
 * column. The companion's database calls go through DatabaseHelper; on an SQLException they print
 * the stack trace and return null or an empty list instead of throwing.
 */
package com.vellalia.app.models

import com.vellalia.app.database.DatabaseHelper
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import java.io.Serializable
import java.sql.SQLException

class FrequentlyAskedQuestion : Serializable {

    @SerializedName("body")
    @DatabaseField(columnName = "body")
    var body: String? = null

    @SerializedName("category")
    @DatabaseField(columnName = "category")
    var category: String? = null

    /**
     * Not a column: ORMLite fills it eagerly from the Image rows whose frequentlyAskedQuestion
     * points at this question.
     */
    @SerializedName("image_links")
    @ForeignCollectionField(eager = true, foreignFieldName = "frequentlyAskedQuestion")
    var images: Collection<Image>? = null

    @SerializedName("ordination")
    @DatabaseField(columnName = "ordination")
    var ordination: Int? = null

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    var title: String? = null

    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    var uid: String? = null

    /**
     * Stored as serialized bytes, so Video must stay Serializable to be saved or read.
     */
    @SerializedName("video")
    @DatabaseField(columnName = "video", dataType = DataType.SERIALIZABLE)
    var video: Video? = null

    override fun equals(obj: Any?): Boolean {
        // Identity rests on uid alone, so two questions whose uid is null count as equal.
        return obj is FrequentlyAskedQuestion && uid == obj.uid
    }

    override fun hashCode(): Int {
        return uid?.hashCode() ?: 0
    }

    companion object {

        /**
         * Returns null both when no row has this uid and when the query fails.
         */
        fun findByUID(uid: String): FrequentlyAskedQuestion? {
            var result: FrequentlyAskedQuestion? = null
            try {
                result = DatabaseHelper.getInstance().queryById(FrequentlyAskedQuestion::class.java, uid)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            return result
        }

        fun createOrUpdate(entity: FrequentlyAskedQuestion) {
            try {
                DatabaseHelper.getInstance().createOrUpdate(entity)
                // The question is saved before its images. Each image then gets its back-reference
                // set before it is saved, because that field is what links the two rows. If saving
                // the question throws, no image is saved.
                for (image in entity.images ?: listOf()) {
                    image.frequentlyAskedQuestion = entity
                    Image.createOrUpdate(image)
                }
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }

        fun getAll(): List<FrequentlyAskedQuestion> {
            var list: List<FrequentlyAskedQuestion>? = null
            try {
                list = DatabaseHelper.getInstance().queryAll(FrequentlyAskedQuestion::class.java)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            // A failed query leaves list null, and the caller gets an empty list instead.
            if (list == null) {
                list = ArrayList()
            }

            return list
        }

        fun getAllCategories(): List<FrequentlyAskedQuestion> {
            var list: List<FrequentlyAskedQuestion>? = null
            try {
                // Only the category column is selected, so each returned object holds one distinct
                // category and all its other fields stay null.
                list = DatabaseHelper.getInstance().getDao(FrequentlyAskedQuestion::class.java)
                        .queryBuilder().distinct().selectColumns("category").query()
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            if (list == null) {
                list = ArrayList()
            }

            return list
        }

        fun getAllForCategory(category: String): List<FrequentlyAskedQuestion> {
            var list: List<FrequentlyAskedQuestion>? = null
            try {
                // Matches the category exactly; an unknown category gives an empty list.
                list = DatabaseHelper.getInstance().getDao(FrequentlyAskedQuestion::class.java)
                        .queryForEq("category", category)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            if (list == null) {
                list = ArrayList()
            }

            return list
        }
    }
}
