/*
 * Abstract binding for one guided-tutorial video step item that holds the step text for subclasses
 * and declares setters for the text and the position. The static inflate methods inflate
 * item_guided_tutorial_video_step through ViewDataBinding and cast the result to this type.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public abstract class GuidedTutorialVideoStepBinding extends ViewDataBinding {

    protected String mText;

    protected GuidedTutorialVideoStepBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView stepText
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setText(java.lang.String Text);

    /**
     * Supplies DataBindingUtil's default component, so callers need not pass one.
     */
    public static GuidedTutorialVideoStepBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return GuidedTutorialVideoStepBinding.inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GuidedTutorialVideoStepBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast throws ClassCastException if the layout's generated binding does not extend
        // this class.
        return (GuidedTutorialVideoStepBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_guided_tutorial_video_step, root, attachToRoot, bindingComponent);
    }

    public abstract void setPosition(java.lang.Integer Position);
}
