/*
 * Abstract data-binding base for a coordinator layout that holds an app bar, a recycler list and a
 * scroll view. Only the coordinator layout is kept, as the public rootLayout field.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;
    /**
     * Hands the binding component, root view and observed-field count to ViewDataBinding unchanged
     * before the final field is assigned.
     */
    protected AppBarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbarLayout, CoordinatorLayout rootLayout, RecyclerView routineSupplies,
         NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
