/*
 * Abstract base for the app bar binding. Its constructor takes the app bar, coordinator and
 * toolbar views but passes only the component, root and local field count to ViewDataBinding.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarLayoutBinding extends ViewDataBinding {

    protected AppBarLayoutBinding(Object _bindingComponent,
                                  View _root, int _localFieldCount
            , AppBarLayout appBar
            , CoordinatorLayout coordinatorLayout
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
