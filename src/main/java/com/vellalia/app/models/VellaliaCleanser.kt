/*
 * Maps one cleanser record for Gson and ORMLite, keyed by uid. Its table access is wrapped so that
 * SQL errors are printed and swallowed instead of thrown. As a result, createOrUpdate gives
 * callers no status, and a failed lookup returns the same empty result as a missing row. Equality
 * and hashing use uid only.
 */
package com.vellalia.app.models

import com.vellalia.app.database.DatabaseHelper
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable
import java.sql.SQLException

class VellaliaCleanser : Serializable {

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
    var imageURL: String? = null

    /**
     * No-argument constructor needed by ORMLite, which builds rows by instantiating the class and
     * then setting its fields.
     */
    constructor() {
        //empty
    }

    /**
     * Sets all four fields in one call; here none may be null, although the properties themselves
     * accept null.
     */
    constructor(uid: String, title: String, description: String, imageURL: String) {
        this.uid = uid
        this.title = title
        this.description = description
        this.imageURL = imageURL
    }

    companion object {

        const val CLEANSER_ID_CLEANSER = 1
        const val CLEANSER_ID_CLAY_MASK = 2
        const val CLEANSER_ID_SERUM_OR_CREAM = 3
        const val CLEANSER_ID_EYE_SERUM_OR_CREAM = 4
        const val CLEANSER_ID_LIGHT_FOUNDATION_OR_CC_BB_CREAM = 5
        const val CLEANSER_ID_STICK_CREAM_OR_LIQUID_FOUNDATION = 6
        const val CLEANSER_ID_CONTOUR_CREAM_OR_STICK = 7
        const val CLEANSER_ID_REFRESHING_GEL = 8
        const val CLEANSER_ID_RADIANCE_FOAMING_MILK = 9
        const val CLEANSER_ID_PORE_AND_BLEMISH = 10
        const val CLEANSER_ID_PEEL_WASH = 11

        /**
         * Creates the passed entity or updates it in the local database
         */
        fun createOrUpdate(entity: VellaliaCleanser) {
            // The status from createOrUpdate is discarded, and a failure only prints a stack
            // trace.
            try {
                DatabaseHelper.getInstance().createOrUpdate(entity)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }

        /**
         * Find a cleanser by UID
         */
        fun findByUID(uid: String): VellaliaCleanser? {
            try {
                return DatabaseHelper.getInstance().queryById(VellaliaCleanser::class.java, uid)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            // Reached only after an SQLException, so a null result can mean either that no such
            // row exists or that the query failed.
            return null
        }

        /**
         * Returns all cleansers that exist
         */
        val all: List<VellaliaCleanser>
            get() {
                try {
                    // A null from queryAll becomes an empty list, as does any SQLException below,
                    // so callers never receive null.
                    return DatabaseHelper.getInstance().queryAll(VellaliaCleanser::class.java) ?: ArrayList()
                } catch (e: SQLException) {
                    e.printStackTrace()
                }

                return ArrayList()
            }
    }

    /**
     * Two cleansers whose uid is null are equal and both hash to 0, which keeps equals and
     * hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        //we will handle equal at long as they have both the same ids
        if (other !is VellaliaCleanser) {
            return false
        }
        return uid == other.uid
    }

    override fun hashCode(): Int {
        //the uid is set to be unique anyway, so we just return it as hashcode
        return uid?.hashCode() ?: 0
    }
}
