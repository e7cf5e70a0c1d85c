/*
 * Draws a blurred, tinted copy of the image behind itself as a shadow whose blur grows with the
 * view's elevation. onDraw builds the shadow lazily: createShadowBitmap renders the drawable into
 * an enlarged bitmap, and blurBitmap tints, blurs and rescales it in place using RenderScript
 * scripts that live only between attach and detach. The result stays cached until invalidate
 * clears it, and the superclass then draws the image over it.
 */
package com.vellalia.app.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.ThumbnailUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.Matrix4f
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur
import androidx.renderscript.ScriptIntrinsicColorMatrix
import androidx.renderscript.ScriptIntrinsicResize
import androidx.renderscript.Type
import com.vellalia.app.R

/**
 * Image view shadow (RenderScript based, just call view.elevation = x)
 */
open class ShadowImageView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    // These are created on attach and destroyed on detach, and never created in edit mode, so
    // blurBitmap can only run while the view is attached outside edit mode.
    private lateinit var renderScript: RenderScript
    private lateinit var blurScript: ScriptIntrinsicBlur
    private lateinit var scaleScript: ScriptIntrinsicResize
    private lateinit var colorMatrixScript: ScriptIntrinsicColorMatrix
    // A null value means the next onDraw with a positive elevation rebuilds the shadow.
    private var shadowBitmap: Bitmap? = null
    private var clipBounds: Rect = Rect()
    private var shadowColor: Int = Color.BLACK

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShadowImageView)
        setShadowColor(a.getColor(2, Color.BLACK))
        a.recycle()
    }

    private fun createShadowBitmap() {
        val drawable = drawable ?: return
        val blurRadius = getBlurRadius() * resources.displayMetrics.density
        // The view size is widened by the blur radius on every side, with at least 1 px each way,
        // so the blur has room to spread past the image edge.
        shadowBitmap = Bitmap.createBitmap((width + 2 * blurRadius.toInt()).coerceIn(1, Integer.MAX_VALUE), (height + 2 * blurRadius.toInt()).coerceIn(1, Integer.MAX_VALUE), Bitmap.Config.ARGB_8888)
                      .also {
                          val canvas = Canvas(it)
                          val imageMatrix = imageMatrix
                          // Shifting down by 1.25 radii but sideways by only 1 radius leaves the
                          // silhouette a quarter radius low, so the shadow falls below the image.
                          canvas.translate(blurRadius + paddingLeft, 1.25f * blurRadius + paddingTop)
                          if (imageMatrix != null) {
                              canvas.concat(imageMatrix)
                          }
                          drawable.draw(canvas)
                          blurBitmap(it) // modify directly
                      }
    }

    private fun getBlurRadius(): Float {
        val density = 24f
        // Maps elevation linearly onto RenderScript's blur range and reaches the cap of 25 at 24
        // dp. At density 2, 24 dp is 48 px, so a 12 px elevation gives 12 / 48 × 25 = 6.25, and 96
        // px is capped to 25.
        return (elevation / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, density, resources.displayMetrics) * 25f).coerceAtMost(25f)
    }

    private fun setShadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
        invalidate()
    }

    override fun invalidate() {
        // Every redraw request drops the cached shadow, so drawable, size or elevation changes
        // appear on the next onDraw.
        shadowBitmap = null
        super.invalidate()
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            renderScript = RenderScript.create(context)
            val elementU8 = Element.U8_4(renderScript)
            blurScript = ScriptIntrinsicBlur.create(renderScript, elementU8)
            scaleScript = ScriptIntrinsicResize.create(renderScript)
            colorMatrixScript = ScriptIntrinsicColorMatrix.create(renderScript, elementU8)
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            blurScript.destroy()
            scaleScript.destroy()
            colorMatrixScript.destroy()
            renderScript.destroy()
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (!isInEditMode && canvas != null) {
            if (shadowBitmap == null && elevation > 0) {
                createShadowBitmap()
            }

            drawable?.apply {
                val b = copyBounds()
                shadowBitmap?.let {
                    canvas.save()
                    canvas.getClipBounds(clipBounds)
                    // This is the same pixel radius createShadowBitmap used, so the bitmap's extra
                    // margin lines up with the drawable bounds.
                    val blurRadius = getBlurRadius() * resources.displayMetrics.density
                    // Widens the clip so the shadow may spill past it; the outer save and restore
                    // undo this before the image is drawn.
                    clipBounds.inset(-blurRadius.toInt(), -blurRadius.toInt())
                    canvas.save()
                    canvas.clipRect(clipBounds)
                    canvas.drawBitmap(it, b.left - blurRadius, b.top - blurRadius, null)
                    canvas.restore()
                    canvas.restore()
                }
            }
        }
        super.onDraw(canvas)
    }

    private fun blurBitmap(bitmap: Bitmap): Bitmap {
        val bitmapScale = resources.displayMetrics.density
        // Works at about 1/density size, which leaves less to blur; the later bicubic resize
        // smooths it back to full size.
        val scaled = ThumbnailUtils.extractThumbnail(bitmap, (bitmap.width / bitmapScale).toInt(), (bitmap.height / bitmapScale).toInt())
        val inAlloc = Allocation.createFromBitmap(renderScript, scaled)
        val outAlloc = Allocation.createTyped(renderScript, inAlloc.type)
        val r = Color.red(shadowColor) / 255f
        val g = Color.green(shadowColor) / 255f
        val b = Color.blue(shadowColor) / 255f
        val a = Color.alpha(shadowColor) / 255f
        // Matrix4f is column-major, so r, g, b, a fill the fourth column. Each output channel
        // becomes that shadow colour channel times the source alpha, which gives a silhouette in
        // the shadow colour.
        colorMatrixScript.setColorMatrix(Matrix4f(floatArrayOf(0f, 0f, 0f, 0f,
                                                               0f, 0f, 0f, 0f,
                                                               0f, 0f, 0f, 0f,
                                                               r, g, b, a)))
        colorMatrixScript.forEach(inAlloc, outAlloc)
        inAlloc.destroy()
        val inAlloc2 = Allocation.createTyped(renderScript, inAlloc.type)
        // The radius is not scaled by density here because the bitmap was already shrunk by
        // density.
        blurScript.setRadius(getBlurRadius())
        blurScript.setInput(outAlloc)
        blurScript.forEach(inAlloc2)
        outAlloc.destroy()
        // The output has the original bitmap's size, so copyTo overwrites the caller's bitmap in
        // place.
        val scaleOut = Allocation.createTyped(renderScript, Type.createXY(renderScript, inAlloc.element, bitmap.width, bitmap.height))
        scaleScript.setInput(inAlloc2)
        scaleScript.forEach_bicubic(scaleOut)
        inAlloc2.destroy()
        scaleOut.copyTo(bitmap)
        scaleOut.destroy()
        return bitmap
    }
}
