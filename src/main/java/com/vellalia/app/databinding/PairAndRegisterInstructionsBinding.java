/*
 * Abstract binding base that holds a fragment handler in a protected field for subclasses, and
 * passes the component, root view and local field count to ViewDataBinding.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PairAndRegisterInstructionsBinding extends ViewDataBinding  {
    // variables
    protected com.vellalia.app.fragments.PairAndRegisterInstructionsFragment.Handler mHandler;

    protected PairAndRegisterInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
