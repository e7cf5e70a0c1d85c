/*
 * Describes a skin quiz question response as both a LoganSquare JSON model and an ORMLite table
 * row. The JSON-annotated properties are read and written by the matching $$JsonObjectMapper
 * class. skinQuizQuestion has no JSON annotation, so it exists only as a foreign-key column in the
 * database. The companion object forwards lookups and saves to the DatabaseHelper singleton.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.database.DatabaseHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import java.sql.SQLException

/**
 * id is the table's primary key, and prerequisite is stored in one column in Java-serialized form
 * rather than as a row in a related table.
 */
@JsonObject
data class SkinQuizQuestionResponse(
    @DatabaseField(columnName = "id", id = true)
    @JsonField(name = ["id"]) var id: Int? = null,

    @DatabaseField(columnName = "sort_order")
    @JsonField(name = ["sort_order"]) var order: Int? = null,

    @DatabaseField(columnName = "title")
    @JsonField(name = ["title"]) var title: String? = null,

    @DatabaseField(columnName = "description")
    @JsonField(name = ["description"]) var description: String? = null,

    @DatabaseField(columnName = "icon")
    @JsonField(name = ["icon"]) var icon: String? = null,

    @DatabaseField(columnName = "prerequisite", dataType = DataType.SERIALIZABLE)
    @JsonField(name = ["prerequisite"]) var prerequisite: SkinQuizQuestionPrerequisite? = null,

    @DatabaseField(columnName = "skin_quiz_question_uid", foreign = true)
    var skinQuizQuestion: SkinQuizQuestion? = null
) {
    companion object {
        /**
         * uid is matched against the id column, which is declared as the primary key.
         */
        fun findByUID(uid: Int): SkinQuizQuestionResponse? = DatabaseHelper.getInstance().queryById(SkinQuizQuestionResponse::class.java, uid)

        @Throws(SQLException::class)
        fun getAll(): List<SkinQuizQuestionResponse> = DatabaseHelper.getInstance().queryAll(SkinQuizQuestionResponse::class.java)

        /**
         * The returned ORMLite status reports whether a row was created or updated and how many
         * rows changed.
         */
        fun createOrUpdate(entity: SkinQuizQuestionResponse): Dao.CreateOrUpdateStatus = DatabaseHelper.getInstance().createOrUpdate(entity)
    }
}
