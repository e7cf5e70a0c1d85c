/*
 * Represents an image row stored with ORMLite, with Gson names for the JSON keys, linked by
 * foreign key to a frequently asked question. Identity is the uid alone: equals and hashCode both
 * use only uid, matching the id column. The companion helpers go through the DatabaseHelper
 * singleton, and SQL failures are printed rather than thrown. As a result, findByUID returns null
 * and getAll returns an empty list when a query fails.
 */
package com.vellalia.app.models

import com.vellalia.app.database.DatabaseHelper
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable
import java.sql.SQLException

class Image : Serializable {

    @SerializedName("uid")
    @DatabaseField(id = true, columnName = "uid")
    var uid: String? = null

    @SerializedName("title")
    @DatabaseField(columnName = "title")
    var title: String? = null

    @SerializedName("image")
    @DatabaseField(columnName = "image")
    var image: String? = null

    /**
     * Stores only the related question's id in this column; ORMLite fills in just that id on load,
     * not the question's other fields.
     */
    @DatabaseField(columnName = "frequently_asked_question_uid",
                   foreign = true)
    var frequentlyAskedQuestion: FrequentlyAskedQuestion? = null

    constructor()

    constructor(uid: String,
                title: String,
                image: String,
                frequentlyAskedQuestion: FrequentlyAskedQuestion) {
        this.uid = uid
        this.title = title
        this.image = image
        this.frequentlyAskedQuestion = frequentlyAskedQuestion
    }

    override fun equals(other: Any?): Boolean {
        // Two images that both lack a uid count as equal, which matches hashCode returning 0 for
        // both.
        return other is Image && uid == other.uid
    }

    override fun hashCode(): Int {
        return if (uid != null) {
            uid!!.hashCode()
        } else {
            0
        }
    }

    companion object {

        /**
         * A failed write is only printed, so the caller cannot tell whether the row was saved.
         */
        fun createOrUpdate(entity: Image) {
            try {
                val helper = DatabaseHelper.getInstance()
                helper.createOrUpdate(entity)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }

        fun findByUID(uid: String): Image? {
            var entity: Image? = null
            try {
                val helper = DatabaseHelper.getInstance()
                entity = helper.queryById(Image::class.java,
                        uid)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            return entity
        }

        fun getAll(): List<Image> {
            var entities: List<Image>? = null
            try {
                val helper = DatabaseHelper.getInstance()
                entities = helper.queryAll(Image::class.java)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            // A failed query leaves entities null, so an empty list is returned and callers never
            // get null.
            if (entities == null) {
                entities = ArrayList()
            }
            return entities
        }

    }
}
