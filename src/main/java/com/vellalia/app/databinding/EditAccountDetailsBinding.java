/*
 * Abstract binding for the account-editing screen that exposes only the avatar image and the two
 * buttons as public fields, plus a handler readable through a getter. The constructor accepts the
 * whole view set of the screen but keeps just those three.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.EditAccountDetailsFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class EditAccountDetailsBinding extends ViewDataBinding {

    public final MaterialButton primaryButton;

    public final ImageView avatarImage;

    public final MaterialButton secondaryButton;

    /**
     * Protected, so only a subclass can assign it; getHandler returns null before any assignment.
     */
    protected EditAccountDetailsFragment.Handler handler;

    /**
     * The app bar, layouts, text views, scroll view and toolbar arguments are received but not
     * stored, so they are not reachable through this class.
     */
    protected EditAccountDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout, LinearLayout avatarAndButtonsLayout
        , MaterialButton primaryButton, FrameLayout avatarFrameLayout
        , ImageView avatarImage, MaterialButton secondaryButton
        , TextView editTitleTextView, TextView instructionsTextView
        , NestedScrollView mainContentNestedScrollView, ImageView sideNavDrawerImageView
        , Toolbar sideNavToolbar, TextView sideNavToolbarTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.avatarImage = avatarImage;
        this.secondaryButton = secondaryButton;
    }

    public EditAccountDetailsFragment.Handler getHandler() {
        return handler;
    }
}
