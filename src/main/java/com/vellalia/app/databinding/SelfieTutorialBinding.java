/*
 * Abstract binding for a selfie tutorial screen. It keeps only its action button as a field, plus
 * a GuidedTutorialSelfieFragment.Handler set through the abstract setHandler.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.GuidedTutorialSelfieFragment;
import com.google.android.material.button.MaterialButton;

public abstract class SelfieTutorialBinding extends ViewDataBinding {
    protected GuidedTutorialSelfieFragment.Handler handler;

    public final MaterialButton actionButton;

    protected SelfieTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , TextView titleView
        , MaterialButton actionButton
        ) {
        // The image and title views are accepted here, but only the action button is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }
    public abstract void setHandler( GuidedTutorialSelfieFragment.Handler handler);

}
