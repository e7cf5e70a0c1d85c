/*
 * Abstract binding with no view fields. It holds a handler slot for a subclass and forwards only
 * the component, root and field count.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.PairAndRegisterChooseDeviceTypeFragment;

public abstract class PairChooseDeviceTypeBinding extends ViewDataBinding {
    protected PairAndRegisterChooseDeviceTypeFragment.Handler mHandler;

    protected PairChooseDeviceTypeBinding(Object _bindingComponent,
                                          View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
