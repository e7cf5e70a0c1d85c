/*
 * Pairs a clicked view with the Video it belongs to.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.Video

data class VideoClickEvent(val view: View,
                           val video: Video)
    : EmptyEventContract
