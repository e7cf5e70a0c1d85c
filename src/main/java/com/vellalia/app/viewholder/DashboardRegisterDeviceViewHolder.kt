/*
 * Shows an onboarding card whose muted video player exists only while the item view is attached to
 * a window. On attach, setupPlayer builds an ExoPlayer, disables some renderers and calls
 * prepareVideo. prepareVideo builds the media source on a background thread and prepares the
 * player back on the UI thread. On detach, the player is released and removed from the view. Click
 * handlers bound through data binding post events to the default EventBus.
 */
package com.vellalia.app.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.databinding.DashboardRegisterDeviceItemBinding
import com.vellalia.app.event.DashboardVideoClickEvent
import com.vellalia.app.event.RegisterDeviceClickEvent
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData
import com.vellalia.app.util.extension.animateVisible
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DashboardRegisterDeviceViewHolder(val binding: DashboardRegisterDeviceItemBinding) :
  RecyclerView.ViewHolder(binding.root),
  View.OnAttachStateChangeListener {

  /**
   * Set while setupPlayer runs and cleared before prepareVideo, so a nested call during setup
   * returns without building a second player.
   */
  private var isPreparing = false

  init {
    // Registers this holder so that attach and detach events create and release the player.
    itemView.addOnAttachStateChangeListener(this)
    binding.setHandler(ClickHandler())
  }

  var videoUri: Uri? = null
    private set

  inner class ClickHandler {
    fun onShown(view: View) {
      EventBus.getDefault().post(RegisterDeviceClickEvent(view, true))
    }

    fun onHidden(view: View) {
      EventBus.getDefault().post(RegisterDeviceClickEvent(view, false))
    }

    fun onStepClicked(view: View) {
      EventBus.getDefault().post(
        DashboardVideoClickEvent(view, CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep.REGISTRATION)
      )
    }
  }

  private fun setupPlayer() {
    if (isPreparing) {
      return
    }
    isPreparing = true

    // The shutter is shown with the registration card drawable, so the card image is visible
    // before playback starts.
    binding.videoView.shutterView.animateVisible(startDelay = 0L)
    binding.videoView.shutterView.backgroundResource = R.drawable.dashboard_card_registration

    val adaptiveTrackSelectionFactory = com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory()
    val trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)
    val player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(
      itemView.context,
      com.google.android.exoplayer2.DefaultRenderersFactory(itemView.context),
      trackSelector
    )

    // Collects every renderer index whose type is not 2; each one is then disabled in the track
    // selector parameters.
    val videoRendererIndex = (0 until player.rendererCount)
      .filterNot { rendererIndex ->
        return@filterNot player.getRendererType(rendererIndex) == 2
      }

    videoRendererIndex.forEach { rendererIndex ->
      trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(rendererIndex, true).build())
    }

    binding.videoView.player = player

    isPreparing = false
    prepareVideo(playWhenReady = true)
  }

  private fun prepareVideo(playWhenReady: Boolean) {
    // Without a uri, no media source is built and the player stays unprepared.
    videoUri ?: return

    doAsync {
      // The raw resource is opened and closed once on the background thread, and then the same
      // instance is returned by the factory below.
      val dataSourceFactory = RawResourceDataSource(itemView.context)
      dataSourceFactory.open(com.google.android.exoplayer2.upstream.DataSpec(videoUri))
      dataSourceFactory.close()

      val mediaSourceFactory = com.google.android.exoplayer2.source.ExtractorMediaSource.Factory(
        object : com.google.android.exoplayer2.upstream.DataSource.Factory {
          override fun createDataSource(): RawResourceDataSource {
            return dataSourceFactory
          }
        }
      )
      mediaSourceFactory.setExtractorsFactory(com.google.android.exoplayer2.extractor.DefaultExtractorsFactory())
      val videoSource = mediaSourceFactory.createMediaSource(videoUri)

      // The player is read again on the UI thread; if the view was detached in the meantime, it is
      // null and these calls are skipped.
      uiThread {
        val player = binding.videoView.player
        player?.volume = 0f
        player?.repeatMode = 2
        player?.prepare(videoSource)
        player?.playWhenReady = playWhenReady
      }
    }
  }

  fun unbind() {
    binding.unbind()
  }

  override fun onViewAttachedToWindow(view: View) {
    setupPlayer()
  }

  override fun onViewDetachedFromWindow(view: View) {
    // Released before being cleared so its resources are freed; the next attach builds a new
    // player.
    binding.videoView.player?.release()
    binding.videoView.player = null
  }

  companion object {
    fun create(parent: ViewGroup): DashboardRegisterDeviceViewHolder {
      val layoutInflater = LayoutInflater.from(parent.context)
      val binding = DashboardRegisterDeviceItemBinding
        .inflate(layoutInflater, parent, false)
      return DashboardRegisterDeviceViewHolder(
        binding = binding
      )
    }
  }
}
