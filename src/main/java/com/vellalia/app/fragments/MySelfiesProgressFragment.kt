/*
 * Shows the user's selfies in a horizontal list and reacts to EventBus events. An add-button event
 * or a sticky pending event opens the camera for a result, a tap opens the selfie viewer, and a
 * long press asks before deleting. A camera result that is OK and carries a data URI goes to the
 * view model to be saved. The view model's LiveData feeds the adapter, triggers a reload whenever
 * the current user emits, and closes the host activity on a no-selfies event. The isProfileScreen
 * argument, set through newInstance, enables the adapter header and decides whether opening a
 * selfie closes the activity.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.content.Intent
import android.app.Activity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.SelfieAdapter
import com.vellalia.app.databinding.RecyclerViewBinding
import com.vellalia.app.event.AddNewSelfieButtonClickEvent
import com.vellalia.app.event.PendingTakeSelfieEvent
import com.vellalia.app.event.MySelfiesLongClickEvent
import com.vellalia.app.event.SelfieEvent
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.models.UserSelfie
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.viewmodel.MySelfiesProgressViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.android.synthetic.main.fragment_my_selfie_progress.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import java.io.IOException

class MySelfiesProgressFragment :
    BaseDatabindingFragment<MySelfiesProgressViewModel, RecyclerViewBinding>(
        R.layout.fragment_my_selfie_progress,
        MySelfiesProgressViewModel::class
    ) {

    companion object {
        private const val IS_PROFILE_SCREEN_ARG = "IS_PROFILE_SCREEN_ARG"

        /**
         * Matched in onActivityResult so that only results from this camera launch are handled.
         */
        private const val REQUEST_CODE_CAMERA = 42

        /**
         * Stores the flag in the fragment arguments, so it is still present when the fragment is
         * recreated.
         */
        fun newInstance(isProfileScreen: Boolean): MySelfiesProgressFragment {
            return MySelfiesProgressFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_PROFILE_SCREEN_ARG, isProfileScreen)
                }
            }
        }
    }

    /**
     * Lazy, so the adapter is created on first use; GlideApp.with(this) ties image requests to
     * this fragment's lifecycle.
     */
    private val mySelfiesAdapter by lazy { SelfieAdapter(GlideApp.with(this)) }
    /**
     * Falls back to false when the fragment has no arguments.
     */
    private val isProfileScreen by lazy { arguments?.getBoolean(IS_PROFILE_SCREEN_ARG) ?: false }

    private fun showDeleteDialog(selfie: UserSelfie) {
        // The dialog cannot be dismissed by tapping outside it, so only the delete button removes
        // the selfie and cancel does nothing.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.profile_title_confirm_remove_selfie)
            .setCancelable(false)
            .setPositiveButton(R.string.button_delete) { _, _ ->
                viewModel.deleteMySelfie(selfie)
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }


    @Subscribe
    fun onEvent(event: AddNewSelfieButtonClickEvent) {
        takeSelfie()
    }

    private fun takeSelfie() {
        // The flag is true only when the loaded list is known and empty: a null value, meaning
        // nothing loaded yet, compares false, as does a list of 2.
        Navigator.openSelfieCameraForResult(this, viewModel.userSelfiesLiveData.value?.size == 0, REQUEST_CODE_CAMERA)
        AnalyticsTracker.trackSelfieStarted()
    }

    @Subscribe
    fun onEvent(event: SelfieEvent) {
        val selfie = event.mySelfies

        Navigator.openSelfies(requireContext(), selfie.uid)
        AnalyticsTracker.trackSelfieViewed(selfie.selfieDay())

        // With no arguments the activity stays open; when the flag is false the activity finishes,
        // and overridePendingTransition(0, 0) suppresses its exit animation.
        arguments?.let { args ->
            if (args.getBoolean(IS_PROFILE_SCREEN_ARG).not()) {
                activity?.finish()
                activity?.overridePendingTransition(0, 0)
            }
        }
    }

    @Subscribe
    fun onEvent(event: MySelfiesLongClickEvent) {
        showDeleteDialog(event.selfie)
    }

    // The sticky event is consumed once, then the camera is opened
    @Subscribe(sticky = true)
    fun onEvent(event: PendingTakeSelfieEvent) {
        EventBus.getDefault().removeStickyEvent(PendingTakeSelfieEvent::class.java)
        takeSelfie()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, a cancelled result or missing data is ignored.
        if (requestCode == REQUEST_CODE_CAMERA && data != null && resultCode == Activity.RESULT_OK) {
            try {
                // A null URI becomes an IOException so it takes the same path as an IOException
                // from saving: it is logged and nothing else happens.
                viewModel.saveNewSelfie((data.data ?: throw IOException()))
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        with(requireView().recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = mySelfiesAdapter
        }

        // The adapter header is shown only on the profile screen.
        mySelfiesAdapter.setHeaderEnabled(isProfileScreen)
    }

    override fun onViewModelReady(viewModel: MySelfiesProgressViewModel) {

        // A null list is shown as empty.
        viewModel.userSelfiesLiveData.observe(this, Observer { selfies ->
            mySelfiesAdapter.setSelfies(selfies ?: emptyList())
        })

        viewModel.currentUserLiveData.observe(this, Observer {
            // Each current-user emission passes the flag and the selfies the adapter currently
            // holds to the view model's load.
            viewModel.loadUserSelfies(isProfileScreen, mySelfiesAdapter.getSelfies())
        })

        viewModel.noSelfiesEvent.observe(this, Observer {
            // Every emission of this event closes the host activity.
            activity?.finish()
        })
    }
}
