/*
 * Abstract binding for a guided tutorial video step. It holds a GuidedTutorialViewModel and a
 * VideoStepFragment.Handler for subclasses, and exposes an image view, a title view and a steps
 * container as final fields.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.VideoStepFragment;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.vellalia.app.views.VideoView;

public abstract class VideoStepBinding extends ViewDataBinding {
    protected GuidedTutorialViewModel viewModel;
    protected VideoStepFragment.Handler handler;

    public final ImageView imageView;
    public final TextView titleView;
    public final LinearLayout stepsContainer;

    protected VideoStepBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , VideoView playerView
        , View scrim
        , TextView titleView
        , LinearLayout stepsContainer
        , TextView buttonSkip
        , TextView skipAns
        , RecyclerView stepRecyclerView
        , LinearLayout stepsLayout
        ) {
        // Only three of the nine view arguments are stored in fields; the rest go no further than
        // this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.stepsContainer = stepsLayout;
    }

}
