/*
 * Pairs a View with the UserBrushHead, and both fields take part in equality.
 */
package com.vellalia.app.event

import android.view.View

import com.vellalia.app.models.UserBrushHead

data class MyBrushHeadReplaceClickEvent(
    val view: View,
    val brushHead: UserBrushHead
) : EmptyEventContract
