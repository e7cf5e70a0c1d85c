// Stands in for the makeup SDK's makeup view: draws the engine's current frame, centre-cropped to fill the view.
package com.selverel.mfemakeupkit.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MFEMakeupView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect source = new Rect();
    private final Rect target = new Rect();
    private MFEMakeupZoomArea zoomArea = MFEMakeupZoomArea.None;
    private volatile Bitmap frame;
    private volatile Runnable onHiddenListener;

    public MFEMakeupView(Context context) {
        super(context);
    }

    public MFEMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFEMakeupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MFEMakeupZoomArea getZoomArea() {
        return zoomArea;
    }

    public void setZoomArea(MFEMakeupZoomArea zoomArea) {
        this.zoomArea = zoomArea;
        invalidate();
    }

    /**
     * Shows the given frame; may be called from any thread.
     */
    public void showFrame(Bitmap frame) {
        this.frame = frame;
        postInvalidate();
    }

    /**
     * Run when the view leaves the window or its window is hidden, so the frame source can stop.
     */
    public void setOnHiddenListener(Runnable onHiddenListener) {
        this.onHiddenListener = onHiddenListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = frame;
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int width = Math.round(getWidth() / scale);
        int height = Math.round(getHeight() / scale);
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        source.set(left, top, left + width, top + height);
        target.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, source, target, paint);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Runnable listener = onHiddenListener;
        if (visibility != VISIBLE && listener != null) {
            listener.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Runnable listener = onHiddenListener;
        if (listener != null) {
            listener.run();
        }
    }
}
