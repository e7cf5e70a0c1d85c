/*
 * Holds a View and a private uid, and both are used by the generated equality.
 */
package com.vellalia.app.event

import android.view.View

data class BrushHeadClickEvent(
    val view: View,
    private val uid: String
) : EmptyEventContract
