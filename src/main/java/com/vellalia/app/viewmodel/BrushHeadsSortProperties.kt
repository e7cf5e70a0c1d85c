/*
 * Holds property references to the createdAt and uid of a UserBrushHead.
 */
package com.vellalia.app.viewmodel

import com.vellalia.app.models.UserBrushHead

private val createdAtProperty = UserBrushHead::createdAt
private val uidProperty = UserBrushHead::uid
