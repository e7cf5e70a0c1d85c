// Stands in for FlowingGradient (com.dynamitechetan.flowinggradient): runs an animation-list drawable as a layout's cross-fading background.
package com.dynamitechetan.flowinggradient;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public class FlowingGradientClass {

    private int backgroundResource;
    private RelativeLayout relativeLayout;
    private int transitionDuration;

    public FlowingGradientClass setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
        return this;
    }

    public FlowingGradientClass onRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
        return this;
    }

    /** The cross-fade between frames, in ms. */
    public FlowingGradientClass setTransitionDuration(int transitionDuration) {
        this.transitionDuration = transitionDuration;
        return this;
    }

    public void start() {
        relativeLayout.setBackgroundResource(backgroundResource);
        Drawable background = relativeLayout.getBackground();
        // Any other background is left still here, whereas the library casts it to
        // AnimationDrawable and so throws a ClassCastException.
        if (background instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) background;
            animation.setEnterFadeDuration(transitionDuration);
            animation.setExitFadeDuration(transitionDuration);
            animation.start();
        }
    }
}
