/*
 * Bottom sheet showing sample selfies in a three-column grid, filled from the view model's
 * LiveData after it loads them. A DrawableResource event is re-posted as OnSamplePhotoChoseEvent
 * with the same resource, and then the sheet hides.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.adapters.SelfieModelAdapter
import com.vellalia.app.databinding.ToolbarRecyclerBinding
import com.vellalia.app.event.DrawableResource
import com.vellalia.app.event.OnSamplePhotoChoseEvent
import com.vellalia.app.viewmodel.SamplePhotosViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SamplePhotosFragment :
    BottomSheetFragment<SamplePhotosViewModel, ToolbarRecyclerBinding>(
        R.layout.fragment_sample_photos,
        SamplePhotosViewModel::class
    ) {

    private val photoAdapter: SelfieModelAdapter by lazy { SelfieModelAdapter() }

    companion object {
        fun newInstance(): SamplePhotosFragment {
            return SamplePhotosFragment()
        }
    }

    override fun onViewModelReady(viewModel: SamplePhotosViewModel) {
        // Observed before loading starts so the loaded list is delivered; a null list clears the
        // grid.
        viewModel.selfiesLiveData.observe(this, Observer { list ->
            photoAdapter.setSelfies(list ?: listOf())
        })
        viewModel.loadSampleSelfies()
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.samplePhotosRecyclerView)!!.apply {
            // Qualified because inside apply a bare context would resolve to the RecyclerView's
            // own context.
            layoutManager = GridLayoutManager(this@SamplePhotosFragment.context, 3)
            adapter = photoAdapter
        }
    }

    @Subscribe
    fun onEvent(event: DrawableResource) {
        EventBus.getDefault().post(OnSamplePhotoChoseEvent(event.drawableRes))
        hide()
    }
}
