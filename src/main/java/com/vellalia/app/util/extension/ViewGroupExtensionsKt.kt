/*
 * Adds ViewGroup helpers that list child views and inflate layouts with this group as parent.
 */
package com.vellalia.app.util.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

/**
 * With attachToRoot true, inflate returns this group, not the new view.
 */
fun ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context)
    .inflate(layoutRes, this, true)

fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = LayoutInflater.from(context)
    .inflate(layoutRes, this, false)
