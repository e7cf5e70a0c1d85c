/*
 * Passed to loadResources to log a debug message once the engine finishes loading resources.
 */
package com.vellalia.app.fragments

import com.selverel.mfemakeupkit.MFEMakeupEngine
import timber.log.Timber

internal object LoadResourcesLogger : MFEMakeupEngine.MFEMakeupEngineLoadResourcesCallback {

    override fun onMFEMakeupFinishedLoadResources() {
        Timber.d("loadResources finishing")
    }
}
