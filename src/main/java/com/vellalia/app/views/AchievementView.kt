/*
 * Draws an achievement badge: a filled circle in a badge colour with a tinted icon bitmap centred
 * on top, and a circular outline for its elevation shadow. The public setters hand their work to
 * setBadgeLatest, which runs it on a background task. That task picks the circle colour and icon
 * tint, decodes and scales the icon into scaledBitmap, then calls postInvalidate. onDraw reads
 * badgePaint, iconPaint and scaledBitmap, so these fields are shared between the background
 * updates and the UI thread.
 */
package com.vellalia.app.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.vellalia.app.R
import org.jetbrains.anko.doAsync

class AchievementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ImageView(context, attrs, defStyle) {

    private val badgePaint = Paint()
    private val iconPaint = Paint()
    /**
     * Icon already scaled for the badge; onDraw skips the icon while this is still null.
     */
    private var scaledBitmap: Bitmap? = null
    /**
     * Incremented once per badge update call; setBadgeLatest compares it with each task's own
     * number so it can drop updates that a later call has superseded.
     */
    @Volatile
    private var badgeRequest = 0

    /**
     * The delegate is first read by the elevation assignment in init, so the dimension is looked
     * up once, at construction.
     */
    private val shadowWidthDelegate = lazy { resources.getDimensionPixelSize(R.dimen.shadow_size) }
    private val shadowWidth by shadowWidthDelegate

    init {
        badgePaint.style = Paint.Style.FILL
        badgePaint.isAntiAlias = true
        badgePaint.color = ContextCompat.getColor(context, R.color.badge_color)

        setLayerType(LAYER_TYPE_SOFTWARE, badgePaint)

        elevation = shadowWidth.toFloat()
    }

    /**
     * Decodes the resource and scales it so its longer side equals the achivement_size dimension,
     * keeping the aspect ratio; it runs on the background task started by setBadgeLatest.
     */
    private fun setBitmap(resource: Int) {
        var bitmap = BitmapFactory.decodeResource(resources, resource)

        if (bitmap == null) {
            // Decoding fails for resources that are not bitmaps (e.g. vector drawables),
            // so draw the Drawable onto a canvas instead
            bitmap = loadDrawableBitmap(resource)
        }

        val ratio = bitmap.width.toFloat() / bitmap.height
        val scaleSize = resources.getDimensionPixelSize(R.dimen.achivement_size)

        val scaledWidth: Int
        val scaledHeight: Int

        // Example with a 48px size: a 200x100 bitmap has ratio 2, giving width 48 and height
        // round(100 * 0.24) = 24; a 100x200 bitmap gives 24x48; a square one gives 48x48.
        when {
            ratio > 1 -> {
                scaledWidth = scaleSize
                scaledHeight = Math.round(bitmap.height * (scaledWidth / bitmap.width.toFloat()))
            }
            ratio == 1f -> {
                scaledWidth = scaleSize
                scaledHeight = scaleSize
            }
            else -> {
                scaledHeight = scaleSize
                scaledWidth = Math.round(bitmap.width * (scaledHeight / bitmap.height.toFloat()))
            }
        }

        scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The circle's radius is half the width, centred in the view; the icon is then centred
        // using its own scaled size.
        canvas?.drawCircle(width / 2f, height / 2f, width / 2f, badgePaint)

        if (scaledBitmap != null) {
            val bitmapLeft = (width - scaledBitmap!!.width) / 2f
            val bitmapTop = (height - scaledBitmap!!.height) / 2f

            canvas?.drawBitmap(scaledBitmap!!, bitmapLeft, bitmapTop, iconPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline is a rounded rectangle whose corner radius is half the view width, so it is
        // a circle when the view is square.
        outlineProvider = CircleOutlineProvider(w, h)
    }

    fun setAchievementBadgeAndColor(ordinal: Int?, image: Int, isAchievementUnlocked: Boolean) {
        // The ordinal is one-based: 1 selects colour index 0, and null falls back to index 0
        // inside setBadgeColor.
        setBadgeLatest {
            val value = ordinal?.minus(1)
            setBadgeColor(value, isAchievementUnlocked)
            setBitmap(image)
            postInvalidate()
        }
    }

    fun setBadgeUnlockedColor(isUnlocked: Boolean, image: Int, color: Int) {
        setBadgeLatest {
            // In the locked case only the icon tint changes, and the circle keeps whatever colour
            // badgePaint held before.
            if (isUnlocked) {
                badgePaint.color = color
                iconPaint.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN
                )
            } else {
                iconPaint.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(context, R.color.default_color), PorterDuff.Mode.SRC_IN
                )
            }
            setBitmap(image)
            postInvalidate()
        }
    }

    /** Runs [update] off the main thread, one at a time, and only if no later badge request came in since. */
    private fun setBadgeLatest(update: () -> Unit) {
        // Example: two quick calls take numbers 1 and 2; when the first task runs, badgeRequest is
        // already 2, so it skips and only the second update paints.
        val request = ++badgeRequest
        doAsync {
            // Locking on the view lets only one task at a time change the paints and scaledBitmap.
            synchronized(this@AchievementView) {
                if (request == badgeRequest) update()
            }
        }
    }

    private fun setBadgeColor(ordinal: Int?, isAchievementUnlocked: Boolean) {
        val colors = context.resources.getIntArray(R.array.achievements_colors)
        if (isAchievementUnlocked) {
            // The colour index wraps modulo 8, so index 9 reuses the colour at index 1.
            badgePaint.color = colors[(ordinal ?: 0) % 8]

            iconPaint.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN
            )
        } else {
            iconPaint.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(context, R.color.color_primary), PorterDuff.Mode.SRC_IN
            )
        }
    }

    private fun loadDrawableBitmap(resource: Int): Bitmap {
        // Rasterises the drawable at its intrinsic size onto a new ARGB_8888 bitmap, for resources
        // that BitmapFactory cannot decode.
        val drawable = resources.getDrawable(resource, null)

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    private inner class CircleOutlineProvider(
        w: Int,
        h: Int
    ) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, width, height, width / 2f)
        }
    }
}
