/*
 * Maps nullable booleans to View visibility constants or to a plain Boolean.
 */
package com.vellalia.app.util.extension

import android.view.View

fun Boolean?.toVisibilityIfTrue(): Int = when (this) {
    true -> View.VISIBLE
    else -> View.INVISIBLE
}

/**
 * false gives VISIBLE; true and null give GONE.
 */
fun Boolean?.toGoneIfFalse(): Int = when (this) {
    false -> View.VISIBLE
    else -> View.GONE
}

fun Boolean?.toBooleanOrFalse(): Boolean = this ?: false
