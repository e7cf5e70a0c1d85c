/*
 * Abstract base binding for a routine walkthrough list item whose subclasses supply
 * setRoutineSetting. The two static inflate methods inflate item_routine_walkthrough and cast the
 * result to this type; the three-argument one fills in the default binding component.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.VellaliaRoutineSetting;

/**
 * Base binding for one walkthrough item that shows a VellaliaRoutineSetting. The icon, title and
 * subtitle are kept; the container and iconLayout are dropped.
 */
public abstract class RoutineWalkthroughItemBinding extends ViewDataBinding {

    /**
     * Protected and not assigned here; subclasses set it through their setRoutineSetting.
     */
    protected VellaliaRoutineSetting mRoutineSetting;
    public final android.widget.ImageView icon;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;

    protected RoutineWalkthroughItemBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.ImageView icon
        , android.widget.RelativeLayout iconLayout
        , android.widget.TextView subtitleText
        , android.widget.TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public static RoutineWalkthroughItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, so callers need only an inflater, a
        // parent and the attach flag.
        return RoutineWalkthroughItemBinding.inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RoutineWalkthroughItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its generated binding; the cast throws
        // ClassCastException if that binding does not extend this class.
        return (RoutineWalkthroughItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_routine_walkthrough, root, attachToRoot, bindingComponent);
    }

    public abstract void setRoutineSetting(com.vellalia.app.models.VellaliaRoutineSetting RoutineSetting);
}
