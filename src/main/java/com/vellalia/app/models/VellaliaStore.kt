/*
 * Persists and maps a store record: the data class carries ORMLite columns with matching Gson keys
 * and uid as the primary key, and the companion wraps DatabaseHelper reads and writes. Each
 * companion method catches SQLException, prints it, and falls back to an empty list, null or
 * nothing.
 */
package com.vellalia.app.models

import com.vellalia.app.database.DatabaseHelper
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import java.sql.SQLException

/**
 * Being a data class, equals and hashCode use all five fields, not uid alone.
 */
data class VellaliaStore(
        @SerializedName("uid")
        @DatabaseField(columnName = "uid", id = true)
        var uid: String? = null,

        @SerializedName("title")
        @DatabaseField(columnName = "title")
        var title: String? = null,

        @SerializedName("key")
        @DatabaseField(columnName = "key")
        var key: String? = null,

        @SerializedName("description")
        @DatabaseField(columnName = "description")
        var description: String? = null,

        @SerializedName("address")
        @DatabaseField(columnName = "address")
        var address: String? = null
) {

    companion object {
        val all: List<VellaliaStore>
            get() {
                // A failed query and a null result both end as an empty list through the elvis
                // operator.
                return try {
                    DatabaseHelper.getInstance().queryAll(VellaliaStore::class.java)
                } catch (e: SQLException) {
                    e.printStackTrace()
                    null
                } ?: ArrayList()
            }

        fun findByUID(uid: String): VellaliaStore? {
            return try {
                DatabaseHelper.getInstance().queryById(VellaliaStore::class.java, uid)
            } catch (e: SQLException) {
                e.printStackTrace()
                null
            }
        }

        fun createOrUpdate(entity: VellaliaStore) {
            try {
                DatabaseHelper.getInstance().createOrUpdate(entity)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }
}
