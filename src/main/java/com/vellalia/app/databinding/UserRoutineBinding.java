/*
 * Abstract binding for a user routine item that exposes an action button and title and subtitle
 * views. It holds handler, routine and selected variables for a concrete subclass to set.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.models.UserRoutine;
import com.vellalia.app.viewholder.PlaceholderViewHolder;
import com.google.android.material.button.MaterialButton;

public abstract class UserRoutineBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    protected PlaceholderViewHolder.PlaceholderClickHandler handler;
    protected UserRoutine routine;
    /**
     * Boxed Boolean, so it starts null, which is distinct from false.
     */
    protected Boolean selected;
    protected UserRoutineBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView subtitleView, MaterialButton actionButton, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
}
