package com.vellalia.app.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.databinding.ItemDashboardRegisterDeviceBinding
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

class DashboardRegisterDeviceViewHolder(val binding: ItemDashboardRegisterDeviceBinding) :
  RecyclerView.ViewHolder(binding.f()),
  View.OnAttachStateChangeListener {

  private var isPreparing = false

  init {
    // The player's lifetime follows window attach and detach, not binding.
    itemView.addOnAttachStateChangeListener(this)
    binding.handler = ClickHandler()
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

    // The shutter is shown immediately, with no delay.
    binding.videoView.shutterView.animateVisible(startDelay = 0L)
    binding.videoView.shutterView.backgroundResource = R.drawable.dashboard_card_registration

    val adaptiveTrackSelectionFactory = com.google.android.exoplayer2.trackselection.a_2.a_3()
    val trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)
    val player = com.google.android.exoplayer2.k.a(
      itemView.context,
      com.google.android.exoplayer2.i(itemView.context),
      trackSelector
    )

    // Collects every renderer index whose type value is not 2. The loop below passes true for each
    // of them.
    val videoRendererIndex = (0 until player.b())
      .filterNot { rendererIndex ->
        return@filterNot player.b(rendererIndex) == 2
      }

    videoRendererIndex.forEach { rendererIndex ->
      trackSelector.c().a(rendererIndex, true)
    }

    binding.videoView.setPlayer(player)

    // Cleared before prepareVideo returns, because the media source is still built asynchronously.
    isPreparing = false
    prepareVideo(playWhenReady = true)
  }

  private fun prepareVideo(playWhenReady: Boolean) {
    // Without a uri the player is created but given no source.
    videoUri ?: return

    // The media source is built off the main thread. The player is only touched inside uiThread.
    doAsync {
      val dataSourceFactory = RawResourceDataSource(itemView.context)
      dataSourceFactory.a(com.google.android.exoplayer2.upstream.i(videoUri))

      val mediaSourceFactory = com.google.android.exoplayer2.source.p.d_2(
        object : com.google.android.exoplayer2.upstream.h.a_2 {
          override fun a(): RawResourceDataSource {
            return dataSourceFactory
          }
        }
      )
      mediaSourceFactory.a(com.google.android.exoplayer2.h0.e_2())
      val videoSource = mediaSourceFactory.a(videoUri)

      uiThread {
        // Read again on the UI thread, because a detach may have cleared it meanwhile. The calls
        // below then do nothing.
        val player = binding.videoView.player
        player?.a(0f)
        player?.a(2)
        player?.a(videoSource)
        player?.b(playWhenReady)
      }
    }
  }

  fun unbind() {
    binding.e()
  }

  override fun onViewAttachedToWindow(view: View) {
    setupPlayer()
  }

  override fun onViewDetachedFromWindow(view: View) {
    // Each detach drops this player, and the next attach builds a fresh one in setupPlayer.
    binding.videoView.player?.c()
    binding.videoView.setPlayer(null)
  }

  companion object {
    fun create(parent: ViewGroup): DashboardRegisterDeviceViewHolder {
      val layoutInflater = LayoutInflater.from(parent.context)
      // attachToRoot is false because RecyclerView adds item views itself.
      val binding = ItemDashboardRegisterDeviceBinding
        .inflate(layoutInflater, parent, false)
      return DashboardRegisterDeviceViewHolder(
        binding = binding
      )
    }
  }
}
