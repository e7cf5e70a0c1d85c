/*
 * Marks in the app preferences, on a background thread, that the guided tutorial's legal notice
 * was shown.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.ViewModel
import com.vellalia.app.base.App
import org.jetbrains.anko.doAsync

class SelverelAnalyzeBottomSheetViewModel : ViewModel() {

    fun setupGuidedTutorialLegalShown() {
        doAsync {
            App.preferences.isLegalGuidedTutorialShown = true
        }
    }
}
