/*
 * Extensions that load images into an ImageView through Glide, each building one request with a
 * placeholder, an optional thumbnail request, a cross-fade transition and shape transforms, then
 * binding it to the view. Transitions come from a shared per-duration factory cache, and every
 * request and thumbnail passes through the Android 8 hardware-bitmap guard. The Activity overload
 * of load only obtains a request manager and delegates, and load restarts an animated placeholder
 * before its request starts.
 */
package com.vellalia.app.util.extension

import android.app.Activity
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.vellalia.app.R
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.glide.GlideRequest
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.glide.TransitionFactoryWrapper
import jp.wasabeef.glide.transformations.MaskTransformation
import timber.log.Timber

/**
 * Keyed by crossFadeFactory's encoded key; entries are created on first use and kept for the life
 * of the process.
 */
private val transitionFactoryMap: HashMap<Int, DrawableCrossFadeFactory> by lazy {
    hashMapOf<Int, DrawableCrossFadeFactory>()
}
private val bitmapTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop()
private val circleCropTransform = com.bumptech.glide.load.resource.bitmap.CircleCrop()

// Factories are cached per duration; a negative key marks a factory with cross-fading disabled.
fun crossFadeFactory(crossFade: Boolean, duration: Int): DrawableCrossFadeFactory {
    // Negating the duration, offset by one, keeps a disabled factory from sharing a cache entry
    // with an enabled one of the same duration.
    val key = if (crossFade) duration else duration.plus(1).times(-1)
    // Example: duration 300 with cross-fade yields key 300, without it key -301; duration 0
    // disabled yields -1, so it cannot collide with enabled 0.
    return transitionFactoryMap.getOrPut(key) {
        DrawableCrossFadeFactory.Builder(duration).apply {
            setCrossFadeEnabled(crossFade)
        }.build()
    }
}

/**
 * Loads a profile photo circle-cropped and then clipped by the profile mask drawable; the
 * thumbnail gets only the mask.
 */
fun ImageView.loadProfileCropped(
    requestManager: GlideRequests,
    uri: Uri?,
    default: Drawable? = null,
    thumbnailUrl: String? = null,
    duration: Int = 300,
    crossFade: Boolean = true,
    listener: RequestListener<Drawable>? = null
): Target<Drawable> {
    Timber.d("loadProfileCropped($uri)")

    return requestManager.load(uri)
        .disallowHardwareConfigForAndroid8()
        .placeholder(default)
        .thumbnail(
            thumbnailUrl?.let {
                requestManager.load(thumbnailUrl)
                    .disallowHardwareConfigForAndroid8()
                    .apply(bitmapTransform(MaskTransformation(R.drawable.mask_profile_photo)))
            }
        )
        .transition(withCrossFade(crossFadeFactory(crossFade, duration)))
        .transform(circleCropTransform, MaskTransformation(R.drawable.mask_profile_photo))
        .listener(listener)
        .into(this)
}

/**
 * Only API 26 exactly opts out of hardware bitmaps; every other version returns the request
 * unchanged.
 */
fun GlideRequest<Drawable>.disallowHardwareConfigForAndroid8(): GlideRequest<Drawable> =
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) disallowHardwareConfig() else this

fun ImageView.load(
    requestManager: GlideRequests,
    url: String?,
    default: Drawable? = null,
    thumbnailUrl: String? = null,
    duration: Int = 300,
    crossFade: Boolean = true,
    circleCrop: Boolean = false,
    listener: RequestListener<Drawable>? = null,
    saveToDisk: Boolean = true
): Target<Drawable> {
    // Restarted before the request so an animated placeholder plays from its start while the image
    // loads.
    restartAnimation(default)

    return requestManager.load(url)
        .disallowHardwareConfigForAndroid8()
        .placeholder(default)
        .thumbnail(
            thumbnailUrl
                ?.let {
                    // The thumbnail is always circle-cropped, even when circleCrop is false for
                    // the main image.
                    requestManager.load(thumbnailUrl)
                        .disallowHardwareConfigForAndroid8()
                        .apply { transform(circleCropTransform) }
                }
        )
        .transition(withCrossFade(crossFadeFactory(crossFade, duration)))
        .apply { if (circleCrop) transform(circleCropTransform) }
        .apply {
            // With saveToDisk off, the result is kept in neither the disk cache nor the memory
            // cache.
            if (!saveToDisk) {
                diskCacheStrategy(DiskCacheStrategy.NONE)
                skipMemoryCache(true)
            }
        }
        .listener(listener)
        .into(this)
}

fun ImageView.load(
    activity: Activity,
    url: String?,
    default: Drawable? = null,
    thumbnailUrl: String? = null,
    duration: Int = 300,
    crossFade: Boolean = true,
    circleCrop: Boolean = false,
    listener: RequestListener<Drawable>? = null,
    saveToDisk: Boolean = true
): Target<Drawable> {
    val requestManager = GlideApp.with(activity)
    return load(requestManager, url, default, thumbnailUrl, duration, crossFade, circleCrop, listener, saveToDisk)
}

/**
 * Animations are disabled on both the thumbnail and the main request, and the cross-fade factory
 * is passed wrapped in TransitionFactoryWrapper.
 */
fun ImageView.loadCircleCropped(
    requestManager: GlideRequests,
    uri: Uri?,
    default: Drawable? = null,
    thumbnailUrl: String? = null,
    duration: Int = 300,
    crossFade: Boolean = true,
    listener: RequestListener<Drawable>? = null
): Target<Drawable> =
    requestManager.load(uri)
        .disallowHardwareConfigForAndroid8()
        .placeholder(default)
        .thumbnail(
            thumbnailUrl?.let {
                requestManager
                    .load(thumbnailUrl)
                    .disallowHardwareConfigForAndroid8()
                    .dontAnimate()
            }
        )
        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(TransitionFactoryWrapper<Drawable>(crossFadeFactory(crossFade, duration))))
        .dontAnimate()
        .transform(circleCropTransform)
        .listener(listener)
        .into(this)

/**
 * Does nothing unless the drawable is Animatable; otherwise it forces the drawable visible, fully
 * opaque and running again from a stopped state.
 */
private fun restartAnimation(drawable: Drawable?) {
    if (drawable is Animatable) {
        // reset() on AnimatedVectorDrawable exists only from API 23, so older versions skip
        // rewinding it.
        if (drawable is AnimatedVectorDrawable && Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            drawable.reset()
        }

        drawable.setVisible(true, true)
        drawable.stop()
        drawable.alpha = 255
        drawable.start()
    }
}
