/*
 * Event reporting a move from one position to another; the view isn't kept.
 */
package com.vellalia.app.event

import android.view.View

class PositionChangedEvent(view: View, val fromPosition: Int, val toPosition: Int) :
    EmptyEventContract
