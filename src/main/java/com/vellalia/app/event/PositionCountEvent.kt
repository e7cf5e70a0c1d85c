/*
 * Plain class in which view is a constructor parameter only and is never stored, while index and
 * count are kept.
 */
package com.vellalia.app.event

import android.view.View

class PositionCountEvent(
    view: View,
    val index: Int,
    val count: Int
) : EmptyEventContract
