/*
 * Abstract base binding for a layout built from a coordinator root, an app bar, a toolbar and a
 * nested scroll view; it exposes only the CoordinatorLayout root as a public final field and has
 * no variables or setters of its own.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ScrollableCoordinatorBinding extends ViewDataBinding {

    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    protected ScrollableCoordinatorBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout
        , androidx.core.widget.NestedScrollView nestedScrollView
        , android.widget.LinearLayout scrollContentLayout
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
