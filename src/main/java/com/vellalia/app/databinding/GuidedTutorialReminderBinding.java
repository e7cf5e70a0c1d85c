/*
 * Abstract binding for the guided tutorial reminder screen that exposes its action button, icon
 * and title views as public fields. It also holds a handler and a view model for a concrete
 * subclass to bind.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.GuidedTutorialReminderFragment;
import com.vellalia.app.viewmodel.GuidedTutorialViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class GuidedTutorialReminderBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    /**
     * Both variables start null and are protected. No setter is declared here, so only a subclass
     * or code in the same package can assign them.
     */
    protected GuidedTutorialReminderFragment.Handler handler;
    protected GuidedTutorialViewModel viewModel;
    protected GuidedTutorialReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, NestedScrollView nestedScrollView, RecyclerView reminderList,
         TextView titleView, LinearLayout topLayout, MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleView = titleView;
    }
}
