/*
 * Abstract binding base for a collapsing-toolbar layout with a counter badge and a list; its
 * constructor receives those views and passes only the owner, root view and observable-field count
 * to ViewDataBinding.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.views.CounterBadgeView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CounterToolbarBinding extends ViewDataBinding {

    protected CounterToolbarBinding(
        Object localFieldId,
        View root,
        int localFieldCount,
        FrameLayout appBarContainer,
        CollapsingToolbarLayout collapsingToolbar,
        CounterBadgeView counterBadgeView,
        RecyclerView recyclerView,
        Toolbar toolbar
    ) {
        super(localFieldId, root, localFieldCount);
    }

}
