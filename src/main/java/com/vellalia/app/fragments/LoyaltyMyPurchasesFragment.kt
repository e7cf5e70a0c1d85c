/*
 * Shows the user's loyalty activities in a horizontally paging list and lets them upload a receipt
 * photo. The Handler click opens the receipt camera. Its result URI comes back through
 * onActivityResult and goes to the view model for upload. The view model reports outcomes as
 * LiveData, which onViewModelReady turns into dialogs, toasts, crash logs and analytics events.
 * The view model's listener is registered in onStart and removed in onStop, and onLayoutReady sets
 * up the recycler with a PagerSnapHelper and two scroll listeners that each report swipe direction
 * to analytics.
 */
package com.vellalia.app.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.ActivityAdapter
import com.vellalia.app.api.loyalty.model.Activity
import com.vellalia.app.databinding.AbstractPaddedRecyclerBinding
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.extension.toGoneIfFalse
import com.vellalia.app.util.snaphelper.SnapOnScrollListener
import com.vellalia.app.util.snaphelper.SnapPositionChangeListener
import com.vellalia.app.viewmodel.ReceiptUploadViewModel
import com.vellalia.app.views.RecyclerViewWithPadding
import com.crashlytics.android.Crashlytics
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.IOException
import timber.log.Timber

class LoyaltyMyPurchasesFragment :
    BaseDatabindingFragment<ReceiptUploadViewModel, AbstractPaddedRecyclerBinding>(
        R.layout.fragment_loyalty_upload_receipt,
        ReceiptUploadViewModel::class,
        Handler::class
    ) {

    /**
     * Reused buffer for the upload call: it is cleared before each camera result, so every
     * uploadReceipts call gets a one-element list.
     */
    private val uris = arrayListOf<Uri>()

    private val adapter: ActivityAdapter by lazy {
        ActivityAdapter()
    }

    private val onSnapPositionChangeListener = object : SnapPositionChangeListener {
        override fun onSnapPositionChange(position: Int, previousPosition: Int) {
            // A move to an equal or higher position counts as a right swipe, e.g. snapping from 2
            // to 3 (or staying on 3) reports true, and from 3 to 2 reports false.
            val isSwipeRight = position >= previousPosition

            AnalyticsTracker.trackRewardsSwiped(isSwipeRight)
        }
    }

    /**
     * Position the recycler last settled on, used by the idle-state listener below; it starts at
     * 0, matching the first page.
     */
    private var previousPage: Int = 0

    companion object {
        fun newInstance(): LoyaltyMyPurchasesFragment {
            return LoyaltyMyPurchasesFragment()
        }

        /**
         * Request code that ties the camera launch in Handler to the matching branch in
         * onActivityResult.
         */
        private const val REQUEST_CODE_CAMERA = 42
    }

    inner class Handler {
        /**
         * The view argument is not used; the camera is started from the fragment, so its result
         * comes back to this fragment's onActivityResult.
         */
        fun onClickUploadReceiptButton(view: View) {
            Navigator.openReceiptCameraForResult(this@LoyaltyMyPurchasesFragment, REQUEST_CODE_CAMERA)

            AnalyticsTracker.trackReceiptUploadSelected()
        }
    }

    private fun showDialog(message: String) {
        // The dialog cannot be dismissed by back press or an outside tap, only by the OK button,
        // whose null listener just closes it; context!! throws if the fragment is detached.
        MaterialAlertDialogBuilder(context!!)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.button_alert_dialog_ok, null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this fragment's camera request with a non-null Intent is
        // handled; a cancelled capture or a null data URI is ignored without feedback.
        if (requestCode == REQUEST_CODE_CAMERA && data != null && resultCode == android.app.Activity.RESULT_OK) {
            try {
                data.data?.let {
                    uris.clear()
                    uris.add(it)
                    viewModel.uploadReceipts(uris)
                }
            } catch (e: IOException) {
                // An IOException raised while handing the URI over is logged and dropped, so the
                // user sees no error dialog for it.
                Timber.e(e)
            }
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // The snap helper makes the horizontal list settle on one item at a time; the same
        // instance is read later by the tracking listener to find the settled item.
        val snapHelper = PagerSnapHelper()
        val snapOnScrollListener = SnapOnScrollListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            onSnapPositionChangeListener
        )

        // The same view is looked up several times by id; the view!! and !! calls throw if the
        // layout is missing or the view is not yet created, so this must run after the layout
        // exists.
        snapHelper.attachToRecyclerView(view!!.findViewById<RecyclerViewWithPadding>(R.id.myPurchasesRecyclerView)!!)
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerView>(R.id.myPurchasesRecyclerView)!!.layoutManager = layoutManager
        view!!.findViewById<RecyclerViewWithPadding>(R.id.myPurchasesRecyclerView)!!.addOnScrollListener(snapOnScrollListener)
        view!!.findViewById<RecyclerView>(R.id.myPurchasesRecyclerView)!!.adapter = adapter

        // Added for tracking purposes
        view!!.findViewById<RecyclerViewWithPadding>(R.id.myPurchasesRecyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Direction is judged only when scrolling stops, comparing the snapped item's adapter
            // position with previousPage, e.g. 2 to 3 reports false, 3 to 1 reports true, and no
            // event is sent when the position is unchanged.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snappedView = snapHelper.findSnapView(layoutManager)!!

                    // get snapped position:
                    val currentPosition = layoutManager.getPosition(snappedView)

                    // track
                    if (currentPosition > previousPage) {
                        AnalyticsTracker.trackPurchasesSwiped(false)
                    } else if (currentPosition < previousPage) {
                        AnalyticsTracker.trackPurchasesSwiped(true)
                    }

                    // Updated even when no event was sent, so the next comparison always starts
                    // from the last settled page.
                    previousPage = currentPosition
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Paired with unregisterListener in onStop, so the listener is only held while the
        // fragment is started.
        viewModel.registerListener()
    }

    override fun onStop() {
        super.onStop()

        viewModel.unregisterListener()
    }

    override fun onViewModelReady(viewModel: ReceiptUploadViewModel) {
        // A no-op observer still counts as an active observer of the loading LiveData while
        // ignoring its values.
        viewModel.getLoading().observe(this, EmptyBooleanObserver)

        // The emitted error text is not shown to the user; it goes only to the debug log and the
        // crash report, while the dialog uses a fixed string.
        viewModel.getErrorMessage().observe(this, Observer<String> {
            val message = getString(R.string.loyalty_uploading_receipt_failed)
            showDialog(message)
            Timber.d(it)
            Crashlytics.logException(Exception("Receipt upload failed: $it"))

            IrisAnalytics.trackReceiptUploaded(false)
        })

        viewModel.getStatusMessage().observe(this, Observer<String> {
            // A null status falls back to a generic string, so a toast appears for every emission.
            val message = it ?: getString(R.string.loyalty_something_went_wrong)
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        })

        viewModel.getUploadSuccess().observe(this, Observer {
            val message = getString(R.string.loyalty_uploading_receipt_success)
            showDialog(message)

            IrisAnalytics.trackReceiptUploaded(true)
        })

        viewModel.getActivities().observe(this, Observer<List<Activity>> {
            adapter.setActivities(it ?: listOf())

            // The flag is true when the list is null or empty, and toGoneIfFalse maps it to the
            // recycler's visibility.
            view!!.findViewById<ViewGroup>(R.id.myPurchasesRecyclerView)!!.visibility = (it == null || it.isEmpty()).toGoneIfFalse()
        })

        // Runs after all observers are attached, so the first activities result reaches the
        // adapter.
        viewModel.loadActivities()
    }

    /**
     * Shared singleton with no state, so the same instance can observe from any fragment instance.
     */
    private object EmptyBooleanObserver : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
            // do nothing
        }
    }
}
