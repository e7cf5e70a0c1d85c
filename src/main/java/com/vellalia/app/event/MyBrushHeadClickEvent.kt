/*
 * Pairs a View with a UserBrushHead, and both fields take part in equality.
 */
package com.vellalia.app.event

import android.view.View

import com.vellalia.app.models.UserBrushHead

data class MyBrushHeadClickEvent(
    val view: View,
    val brushHead: UserBrushHead
) : EmptyEventContract
