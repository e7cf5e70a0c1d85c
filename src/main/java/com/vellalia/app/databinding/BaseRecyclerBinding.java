/*
 * Abstract binding base whose constructor hands the binding component, root view and local field
 * count straight to ViewDataBinding.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseRecyclerBinding extends ViewDataBinding  {


    protected BaseRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
