/*
 * Abstract binding that exposes a layout's container LinearLayout and divider view as final
 * fields; it holds no bound variables and adds nothing to ViewDataBinding's behaviour.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleLayoutBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;
    public final View dividerView;

    protected SimpleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout containerLayout
        , View dividerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.dividerView = dividerView;
    }

}
