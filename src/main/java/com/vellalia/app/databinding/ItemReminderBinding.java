/*
 * Abstract binding base for a reminder row: it holds final references to its title, subtitle,
 * time, switch, container, frame and divider views, plus protected reminder and handler variables
 * that concrete subclasses set through the abstract setters. The static inflate methods inflate
 * the item_reminder layout and return its binding cast to this type.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserReminder;
import com.vellalia.app.viewholder.ReminderViewHolder.ReminderClickHandler;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class ItemReminderBinding extends ViewDataBinding {
    @NonNull
    public final View topDivider;
    @Nullable
    protected UserReminder reminder;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final SwitchMaterial reminderSwitch;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @Nullable
    protected ReminderClickHandler handler;

    public abstract void setReminder(@Nullable UserReminder userReminder);

    public abstract void setHandler(@Nullable ReminderClickHandler clickHandler);

    /**
     * Only view references are stored here; the reminder and handler fields stay null until set.
     */
    protected ItemReminderBinding(Object obj, View view, int i, TextView titleText, TextView subtitleText, SwitchMaterial reminderSwitch, TextView timeText, LinearLayout containerLayout, FrameLayout frameLayout, View topDivider) {
        super(obj, view, i);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.reminderSwitch = reminderSwitch;
        this.timeText = timeText;
        this.containerLayout = containerLayout;
        this.frameLayout = frameLayout;
        this.topDivider = topDivider;
    }

    @NonNull
    public static ItemReminderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Uses the app-wide default binding component, which is null when none was registered; z
        // is the attach-to-parent flag, forwarded unchanged.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemReminderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // inflateInternal inflates the layout into the given parent with the attach flag and
        // returns the binding created for it; the cast succeeds only if that binding extends this
        // class.
        return (ItemReminderBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_reminder, viewGroup, z, obj);
    }

    @Nullable
    public UserReminder getReminder() {
        // Returns the stored reminder variable, or null if none has been set.
        return this.reminder;
    }
}
