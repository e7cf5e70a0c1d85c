/*
 * Customer model that adds the "c_" fields to the base Customer and supplies a few helpers built
 * on the base fields. As a data class, its equals, hashCode and copy cover only the constructor
 * properties, not the fields inherited from Customer.
 */
package com.vellalia.app.api.demandware.model

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

import io.getpivot.demandware.model.Customer

import java.util.Calendar
import java.util.Date

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.ANNOTATIONS_ONLY)
data class VellaliaCustomer(
    @JsonField(name = ["c_isLoyaltyCustomer"])
    var loyaltyCustomer: Boolean? = null,
    @JsonField(name = ["c_smAuthToken"])
    var obveFenAuthToken: String? = null,
    @JsonField(name = ["c_registeredProductsJSON"])
    var registeredProductsJson: String? = null,
    @JsonField(name = ["c_companyCustomer"])
    var companyCustomer: String? = null,
    @JsonField(name = ["c_smAvailable_points"])
    var obveFenAvailablePoints: Double? = null,
    @JsonField(name = ["c_smAccountStatus"])
    var sessionMMAccountStatus: String? = null,
    @JsonField(name = ["c_smLoyaltyOptIn"])
    var obveFenLoyaltyOptIn: Boolean? = null,
    @JsonField(name = ["c_smMember_Since"])
    var obveFenMemberSince: Date? = null,
    @JsonField(name = ["c_smSuspended"])
    var obveFenSuspended: Boolean? = null,
    @JsonField(name = ["c_smTierLevels"])
    var obveFenTierLevels: List<String>? = null,
    @JsonField(name = ["c_smUUID"])
    var obveFenUuid: String? = null
) : Customer() {

    companion object {

        /**
         * Builds an empty customer whose companyCustomer is "consumer"; no other field is set.
         */
        fun createConsumer(): VellaliaCustomer {
            return VellaliaCustomer().apply {
                companyCustomer = "consumer"
            }
        }

    }

    /**
     * Recomputed on each read by joining the base first and last names with one space.
     */
    val fullName: String
        get() = firstName + " " + lastName

    // True when the date kept by the base customer lies within the last minute
    fun isCreatedRecently(): Boolean {
        // The comparison is strict: a creation time exactly one minute before now gives false,
        // while a time in the future gives true.
        return creationDate.after(Calendar.getInstance().apply {
            add(Calendar.MINUTE, -1)
        }.time)
    }
}
