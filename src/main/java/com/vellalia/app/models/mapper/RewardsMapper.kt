/*
 * Maps a loyalty offer to a MyReward. Each of id, name and first media URI uses !!, so a missing
 * one or an empty media list throws.
 */
package com.vellalia.app.models.mapper

import com.vellalia.app.api.loyalty.model.Offer
import com.vellalia.app.models.MyReward
import com.vellalia.app.util.DateUtils

object RewardsMapper {
    fun toDomainModel(offer: Offer): MyReward {
        return MyReward(
                offer.id!!,
                offer.media!![0].uri!!,
                offer.name!!,
                null,
                // Falls back through the offer's dates until one is present
                (offer.expirationDate ?: offer.endDate ?: offer.startDate)?.let { DateUtils.formatDate(it) }
        )
    }
}
