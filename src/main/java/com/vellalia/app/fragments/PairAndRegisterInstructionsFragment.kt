/*
 * Shows the pairing instructions on a view model shared with the other pair-and-register screens.
 * Its Handler's pair click records the pair request in analytics, then moves that shared view
 * model to the PAIR_SCANNING step.
 */
package com.vellalia.app.fragments

import android.view.View
import com.vellalia.app.R
import com.vellalia.app.databinding.PairAndRegisterInstructionsBinding
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.viewmodel.PairAndRegisterViewModel

class PairAndRegisterInstructionsFragment() :
  BaseDatabindingFragment<PairAndRegisterViewModel, PairAndRegisterInstructionsBinding>(
    layoutResourceId = R.layout.fragment_pair_and_register_instructions,
    viewModelClass = PairAndRegisterViewModel::class,
    handler = Handler::class,
    isSharedViewModel = true
) {

  inner class Handler {
    fun onClickPair(view: View) {
      AnalyticsTracker.trackPairRequestSelected()
      viewModel.goToStep(PairAndRegisterViewModel.Step.PAIR_SCANNING) }
    }
}
