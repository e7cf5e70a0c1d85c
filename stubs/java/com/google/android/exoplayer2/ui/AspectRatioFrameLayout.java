// Stands in for ExoPlayer 2.9's AspectRatioFrameLayout: a FrameLayout that sizes itself to a video's aspect ratio.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * With no aspect ratio set it measures as a plain FrameLayout.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /** Shrinks one side so the whole video fits. */
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    /** Keeps the measured size; the video is stretched. */
    public static final int RESIZE_MODE_FILL = 3;
    /** Grows one side so the video covers the whole view; the rest is cropped. */
    public static final int RESIZE_MODE_ZOOM = 4;

    private float videoAspectRatio;
    private int resizeMode = RESIZE_MODE_FIT;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param widthHeightRatio width divided by height; 0 or less for none */
    public void setAspectRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspectRatio <= 0 || width == 0 || height == 0 || resizeMode == RESIZE_MODE_FILL) {
            return;
        }
        float viewAspectRatio = (float) width / height;
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = Math.round(width / videoAspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = Math.round(height * videoAspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                if (videoAspectRatio > viewAspectRatio) {
                    width = Math.round(height * videoAspectRatio);
                } else {
                    height = Math.round(width / videoAspectRatio);
                }
                break;
            default:
                if (videoAspectRatio > viewAspectRatio) {
                    height = Math.round(width / videoAspectRatio);
                } else {
                    width = Math.round(height * videoAspectRatio);
                }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
