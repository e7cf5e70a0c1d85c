/*
 * Abstract binding base for a layout with a header image, a coordinator layout, two buttons and
 * three included layouts, whose bindings are kept as fields. Its constructor stores the fields and
 * registers each included binding with setContainedBinding, which links that binding to this one
 * as its container. Handler and view model fields are protected for subclasses to assign.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public abstract class SkinQuizResultBinding extends ViewDataBinding {
    public final ImageView headerImage;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * The binding of an included layout rather than a view, so its views are reached through its
     * own fields.
     */
    public final AbstractSkinGoalRecyclerBinding toolbarLayout;

    public final MaterialButton primaryButton;
    public final RoutineDetailBinding contentLayout;
    public final SkinQuizResultBinding2 actionsLayout;
    public final MaterialButton secondaryButton;

    /**
     * Protected so that subclass setters can assign it.
     */
    protected com.vellalia.app.fragments.SkinQuizResultFragment.Handler mHandler;

    protected com.vellalia.app.viewmodel.SkinQuizResultViewModel mViewModel;

    protected SkinQuizResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppBarLayout appBarLayout, ImageView headerImage, CoordinatorLayout coordinatorLayout,
                                    AbstractSkinGoalRecyclerBinding toolbarLayout, MaterialButton primaryButton, LinearLayout layout,
                                    RoutineDetailBinding contentLayout, SkinQuizResultBinding2 actionsLayout, androidx.core.widget.NestedScrollView scrollView,
                                    LinearLayout layout1, MaterialButton secondaryButton, FrameLayout frameLayout, TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImage = headerImage;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarLayout = toolbarLayout;
        // Registered right after assignment, and each of the three included bindings gets the same
        // call.
        setContainedBinding(this.toolbarLayout);
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        setContainedBinding(this.contentLayout);
        this.actionsLayout = actionsLayout;
        setContainedBinding(this.actionsLayout);
        // Stored last, with no setContainedBinding call because it is a plain button.
        this.secondaryButton = secondaryButton;
    }
}
