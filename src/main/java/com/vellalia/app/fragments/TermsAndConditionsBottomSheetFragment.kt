/*
 * Terms dialog whose continue button is enabled only while the confirmation box is checked.
 * Continuing records that the legal step was shown, posts an EventBus event so a listener can move
 * on, and closes the dialog. Cancelling just closes it.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import com.vellalia.app.R
import com.vellalia.app.databinding.TermsAndConditionsBottomSheetBinding
import com.vellalia.app.event.SelverelAnalyticsGoNextEvent
import com.vellalia.app.viewmodel.SelverelAnalyzeBottomSheetViewModel
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onCheckedChange

class TermsAndConditionsBottomSheetFragment : BaseDatabindingDialogFragment<SelverelAnalyzeBottomSheetViewModel, TermsAndConditionsBottomSheetBinding>(
        R.layout.fragment_selverel_analyze_intro_bottom_sheet,
        SelverelAnalyzeBottomSheetViewModel::class,
        Handler::class) {

    inner class Handler {

        fun onClickCancel(view: View) {
            dismiss()
        }

        fun onClickContinue(view: View) {
            // The flag is saved before the event is posted and the dialog is dismissed.
            viewModel.setupGuidedTutorialLegalShown()
            EventBus.getDefault().post(SelverelAnalyticsGoNextEvent())
            dismiss()
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Enables the button on each toggle; its state before the first toggle comes from the
        // layout.
        binding.confirmationCheckBox.onCheckedChange { _, isChecked ->
            run {
                binding.continueButton.isEnabled = isChecked
            }
        }
    }
}
