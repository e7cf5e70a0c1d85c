/*
 * Switches status bar icons between their dark and light look by toggling
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. Below API 23 both functions do nothing.
 */
package com.vellalia.app.util.extension

import android.app.Activity
import android.os.Build
import android.view.View

fun Activity.showDarkStatusBar() {
    // Only this one flag is cleared; all other system UI flags are kept.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Remove the light bar
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Activity.showLightStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Add light bar
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
