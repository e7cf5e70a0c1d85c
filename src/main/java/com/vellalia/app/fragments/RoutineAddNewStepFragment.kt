/*
 * Bottom sheet for adding a step to a routine. It builds a new custom routine setting for the
 * routine id passed to newInstance, and user input updates that setting through the view model.
 * Region choices arrive as EventBus events, seek bar moves set duration and intensity, and the
 * region list and selected region are redrawn from view model LiveData. Saving posts the finished
 * setting on EventBus and closes the sheet through back navigation.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.adapters.UseRegionAdapter
import com.vellalia.app.api.SeekBarListener
import com.vellalia.app.databinding.AbstractRoutineAddNewStepBinding
import com.vellalia.app.event.AddNewStepClickEvent
import com.vellalia.app.event.VellaliaUseRegionSelectEvent
import com.vellalia.app.viewmodel.RoutineNewStepViewModel
import com.vellalia.app.widgets.TextThumbSeekBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoutineAddNewStepFragment : ProgressBottomSheetFragment<RoutineNewStepViewModel, AbstractRoutineAddNewStepBinding>(
        layoutId = R.layout.fragment_add_new_step,
        viewModelClass = RoutineNewStepViewModel::class,
        handlerClass = Handler::class
) {

    private val adapterUseRegion: UseRegionAdapter by lazy { UseRegionAdapter() }

    private fun onSeekBarListeners() {
        view!!.findViewById<TextThumbSeekBar>(R.id.durationSeekBar)!!
            .setOnSeekBarChangeListener(object: SeekBarListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Duration reads the bar's realProgress rather than the raw progress argument,
                // while intensity below takes progress as is.
                viewModel.selectDuration(view!!.findViewById<TextThumbSeekBar>(R.id.durationSeekBar)!!.realProgress)
            }
        })

       view!!.findViewById<TextThumbSeekBar>(R.id.intensitySeekBar)!!.setOnSeekBarChangeListener(object:
           SeekBarListener {
           override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
               viewModel.selectIntensity(progress)
           }

       })

    }

    /**
     * EventBus calls this only while the object is registered as a subscriber, and it passes the
     * chosen region to the view model.
     */
    @Subscribe
    fun onEvent(event: VellaliaUseRegionSelectEvent) {
        viewModel.selectUseRegion(event.vellaliaUseRegion)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.stepRoutineAreaRecyclerView)!!.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterUseRegion
        }

        onSeekBarListeners()
    }

    override fun onViewModelReady(viewModel: RoutineNewStepViewModel) {
        binding.setViewModel(viewModel)

        viewModel.useRegionsLiveData.observe(this, Observer { adapterUseRegion.setRegions(it ?: emptyList()) })

        viewModel.newUserCustomeRoutineSetting.observe(this, Observer {
            // Asserts that the setting is non-null, and the adapter highlights whichever region
            // the current setting holds.
            adapterUseRegion.setSelectedRegion(it!!.useRegion)
        })

        // Throws if the fragment was not created through newInstance, because the routine id
        // argument is asserted non-null.
        viewModel.createNewCustomRoutineSettings(arguments?.getString(VELLALIA_ROUTINE_ID)!!)
    }

    inner class Handler {

        fun onCancelClick(view: View) {
            activity?.onBackPressed()
        }

        fun saveNewStepClick(view: View) {
            // Asserts that a setting already exists, and the posted event carries both the clicked
            // view and the current setting.
            EventBus.getDefault().post(AddNewStepClickEvent(view, viewModel.newUserCustomeRoutineSetting.value!!))

            activity?.onBackPressed()
        }
    }

    companion object {

        private const val VELLALIA_ROUTINE_ID = "VELLALIA_ROUTINE_ID"

        fun newInstance(routineId: String) =
            RoutineAddNewStepFragment().apply {
                arguments = Bundle().apply {
                    putString(VELLALIA_ROUTINE_ID, routineId)
                }
            }
    }
}
