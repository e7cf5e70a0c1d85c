/*
 * Abstract binding for a layout that contains a PulsatorLayout; its constructor passes the
 * component, root and local field count to ViewDataBinding.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public abstract class PulsatorBinding extends ViewDataBinding {
    protected PulsatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PulsatorLayout pulsator
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
