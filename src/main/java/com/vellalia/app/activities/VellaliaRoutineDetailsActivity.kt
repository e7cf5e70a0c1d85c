/*
 * Shows the details of one routine by hosting a SkinQuizResultFragment for the routine id passed
 * in the intent. The screen closes itself on a completed custom routine sync, a failed sync or a
 * close-routine-details event, all delivered on the main thread. Pressing back first broadcasts a
 * BackPressedEvent, so subscribers hear of it before the default back handling runs.
 */
package com.vellalia.app.activities

import android.os.Bundle
import com.vellalia.app.R
import com.vellalia.app.databinding.AppBarLayoutBinding
import com.vellalia.app.event.CloseRoutineDetailsEvent
import com.vellalia.app.event.BackPressedEvent
import com.vellalia.app.event.SyncCustomRoutineCompletedEvent
import com.vellalia.app.event.SyncCustomRoutineFailedEvent
import com.vellalia.app.fragments.SkinQuizResultFragment
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.util.extension.hideKeyboard
import com.vellalia.app.viewmodel.SkinQuizViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VellaliaRoutineDetailsActivity : BaseSyncRoutineActivity<SkinQuizViewModel, AppBarLayoutBinding>(
        R.layout.activity_skin_quiz_result, SkinQuizViewModel::class) {
    override val analyticsSourceName: String = "Routine Details"


    var vellaliaRoutine: VellaliaRoutine? = null

    override fun onBackPressed() {
        EventBus.getDefault().post(BackPressedEvent())
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SyncCustomRoutineCompletedEvent) {
        finish()
    }
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        hideKeyboard()
        setTitle(R.string.routine_details_routine)
        supportFragmentManager.beginTransaction().apply {
            // A missing "vellalia_routine_id" extra reaches the fragment as -1.
            val skinQuizResultFragment = SkinQuizResultFragment.newInstance(intent.getIntExtra("vellalia_routine_id", -1), null, null)
            add(R.id.fragmentContainer, skinQuizResultFragment)
            commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseRoutineDetailsEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: SyncCustomRoutineFailedEvent) {
        finish()
    }
}
