/*
 * Base binding for a welcome video list item, with a thumbnail, a play icon, a title, a video
 * view, an overlay and a constraint-layout root, all exposed as public final fields and with no
 * bindable variables. Inflation uses R.layout.item_welcome_video through ViewDataBinding, and the
 * three-argument inflate fills in the default binding component.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.views.VideoView;

public abstract class WelcomeVideoItemBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;

    public final ImageView playIcon;

    public final TextView titleText;

    public final VideoView videoView;

    public final ConstraintLayout rootLayout;

    public final View overlayView;

    protected WelcomeVideoItemBinding(Object bindComponent, View parent,
                                      int popupField,
                                      ImageView thumbnailImage,
                                      ImageView videoPlayImage,
                                      TextView titleText,
                                      VideoView videoView,
                                      ConstraintLayout rootLayout,
                                      View overlayView) {
        super(bindComponent, parent, popupField);

        this.thumbnailImage = thumbnailImage;
        // The public playIcon field holds the view passed as videoPlayImage.
        this.playIcon = videoPlayImage;
        this.titleText = titleText;
        this.videoView = videoView;
        this.rootLayout = rootLayout;
        this.overlayView = overlayView;
    }

    public static WelcomeVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Equivalent to the four-argument call with DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public static WelcomeVideoItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // inflateInternal returns the binding the layout is mapped to, and the cast holds only if
        // that binding is of this type.
        return (WelcomeVideoItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_welcome_video, parent,
            attachToParent, bindingComponent);
    }
}
