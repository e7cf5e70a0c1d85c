/*
 * Abstract binding for a single list. The RecyclerView argument is not stored; only the component,
 * root and field count reach ViewDataBinding.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    protected RecyclerListBinding(Object _bindingComponent,
                                  View _root, int _localFieldCount
            , RecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
