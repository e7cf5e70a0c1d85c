/*
 * Defines a skin-quiz question that is both a LoganSquare JSON model and an ORMLite table row,
 * with companion helpers that read and write rows through DatabaseHelper.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.database.DatabaseHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField

/**
 * Responses load eagerly from rows whose skinQuizQuestion field points back here, sorted by
 * ascending sort_order.
 */
@JsonObject
data class SkinQuizQuestion(
    @DatabaseField(columnName = "id", id = true)
    @JsonField(name = ["id"])
    var id: Int? = null,

    @DatabaseField(columnName = "sort_order")
    @JsonField(name = ["sort_order"])
    var order: Int? = null,

    @DatabaseField(columnName = "title")
    @JsonField(name = ["title"])
    var title: String? = null,

    @DatabaseField(columnName = "description")
    @JsonField(name = ["description"])
    var description: String? = null,

    @DatabaseField(columnName = "multiple_response")
    @JsonField(name = ["multiple_response"])
    var multipleResponse: Boolean? = null,

    @ForeignCollectionField(eager = true, foreignFieldName = "skinQuizQuestion", orderColumnName = "sort_order", orderAscending = true)
    @JsonField(name = ["responses"], typeConverter = SkinQuizQuestionResponseCollectionTypeConverter::class)
    var responses: Collection<SkinQuizQuestionResponse> = emptyList()

) {
    /**
     * The hash covers only the scalar columns and leaves out responses; the generated equals still
     * compares responses, so equal objects always share a hash.
     */
    override fun hashCode(): Int = listOf(id, order, title, description, multipleResponse).hashCode()

    override fun toString(): String =
        "SkinQuizQuestion(id=$id, order=$order, title=$title, description=$description, multipleResponse=$multipleResponse)"

    companion object {
        /**
         * Looks the row up by its id column, passing the uid string as the key.
         */
        fun findByUID(uid: String): SkinQuizQuestion? {
            return DatabaseHelper.getInstance().queryById(SkinQuizQuestion::class.java, uid)
        }

        fun createOrUpdate(entity: SkinQuizQuestion): Dao.CreateOrUpdateStatus {
            return DatabaseHelper.getInstance().createOrUpdate(entity)
        }

        fun getAll(): List<SkinQuizQuestion> {
            // Rows come back sorted by ascending sort_order; a null result from queryOrdered
            // becomes an empty list.
            return DatabaseHelper.getInstance().queryOrdered(SkinQuizQuestion::class.java, "sort_order", true) ?: emptyList()
        }
    }
}
