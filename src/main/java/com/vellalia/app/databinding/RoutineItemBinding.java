/*
 * Base binding for a routine list item that shows a title, an icon and a subtitle, with routine,
 * action-handler and selected-state variables whose setters subclasses implement. Inflation goes
 * through ViewDataBinding with R.layout.item_routine, and the short inflate overload supplies the
 * default binding component.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.viewholder.RoutineViewHolder;

public abstract class RoutineItemBinding extends ViewDataBinding {


    protected VellaliaRoutine routine;

    protected RoutineViewHolder.ActionHandler handler;

    /**
     * A boxed Boolean, so the selected state can be null as well as true or false.
     */
    protected Boolean selected;

    public final TextView titleText;

    public final ImageView iconView;

    public final TextView subtitleText;

    protected RoutineItemBinding(Object bindComponent, View parent,
                                 int popupField, TextView title, ImageView icon, TextView subtitle) {
        super(bindComponent, parent, popupField);

        this.titleText = title;
        this.iconView = icon;
        this.subtitleText = subtitle;
    }

    public abstract void setRoutine(VellaliaRoutine routine);

    /**
     * Returns the routine field as a subclass last assigned it; it is null until one is assigned.
     */
    public VellaliaRoutine getRoutine() {
        return routine;
    }

    public abstract void setHandler(RoutineViewHolder.ActionHandler handler);

    public abstract void setSelected(Boolean selected);

    public static RoutineItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same as calling the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("WeakerAccess")
    public static RoutineItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // The cast succeeds only when item_routine is mapped to this binding type.
        return (RoutineItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_routine, parent,
            attachToParent, bindingComponent);
    }
}
