/*
 * Hosts the brush head picker fragment and acts on the title it reports. The title is matched to a
 * catalogue entry, which is either handed back to the caller or saved for the current user before
 * the screen closes.
 */
package com.vellalia.app.activities

import android.content.Intent
import android.os.Bundle
import com.vellalia.app.api.ResultCallback
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.fragments.SelectYourBrushHeadFragment
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaBrushHead
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Lists every brush head of the catalogue. With INTENT_EXTRA_USER_BRUSH_HEAD_RESULT the picked
 * head goes back to the caller as INTENT_EXTRA_BRUSH_HEAD_UID; otherwise it is added to the
 * user's brush heads.
 */
class SelectBrushHeadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After a recreation the fragment manager already holds the fragment, so it is reused
        // instead of a second one being added. The callback is set again either way because it
        // must point at this activity instance.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? SelectYourBrushHeadFragment
                ?: SelectYourBrushHeadFragment().also {
                    supportFragmentManager.beginTransaction().add(android.R.id.content, it).commit()
                }
        fragment.fragmentCallback = ResultCallback { title -> onBrushHeadSelected(title as String?) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun onBrushHeadSelected(title: String?) {
        // A title with no catalogue match does nothing, and the screen stays open.
        val brushHead = VellaliaBrushHead.all.firstOrNull { it.title == title } ?: return

        if (intent.getBooleanExtra("INTENT_EXTRA_USER_BRUSH_HEAD_RESULT", false)) {
            resultOkActivity(Intent().putExtra("INTENT_EXTRA_BRUSH_HEAD_UID", brushHead.uid))
            return
        }

        // The save runs off the main thread and finish comes back on the UI thread; with no
        // signed-in user the screen still closes without saving.
        doAsync {
            val user = CurrentUserLiveData.value
            if (user != null) {
                DataManager.getInstance().getOrCreateBrushHead(user, brushHead, false)
            }
            uiThread { finish() }
        }
    }
}
