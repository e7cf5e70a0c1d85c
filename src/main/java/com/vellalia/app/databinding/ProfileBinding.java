/*
 * Abstract base binding for the profile screen that holds a ProfileViewModel and exposes the email
 * and name text views as public final fields. The headline, avatar, badge, pill and title views
 * are accepted but not stored, and subclasses supply setViewModel.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.viewmodel.ProfileViewModel;

public abstract class ProfileBinding extends ViewDataBinding {

    protected ProfileViewModel mViewModel;
    public final android.widget.TextView emailText;
    public final android.widget.TextView nameText;

    protected ProfileBinding(Object bindingComponent, View root, int localFieldCount
        , com.vellalia.app.widgets.AutoResizeTextView headline
        , android.widget.ImageView avatar
        , android.widget.ImageView avatarBadge
        , android.widget.TextView emailText
        , android.widget.TextView nameText
        , android.view.View pillStatic
        , com.vellalia.app.widgets.AutoResizeTextView title
        ) {
        super(bindingComponent, root, localFieldCount);
        this.emailText = emailText;
        this.nameText = nameText;
    }
    public abstract void setViewModel(com.vellalia.app.viewmodel.ProfileViewModel ViewModel);
}
