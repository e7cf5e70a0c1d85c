/*
 * Abstract binding for a layout with an app bar, a toolbar and a recycler list. It declares no
 * fields or variables, so callers reach views through the base class, such as getRoot.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppBarLayout appbarLayout, RecyclerView routineSupplies, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
