package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for grid_header_achievements_empty: one Boolean flag variable and no views of its own.
 */
public abstract class BooleanFlagBinding extends ViewDataBinding {
    @Bindable
    protected Boolean mFlag;

    protected BooleanFlagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFlag(@Nullable Boolean flag);

    @Nullable
    public Boolean getFlag() {
        return mFlag;
    }
}
