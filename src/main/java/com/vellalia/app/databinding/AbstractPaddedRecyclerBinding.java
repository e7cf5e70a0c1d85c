/*
 * Abstract data-binding base over a layout holding two text views and a RecyclerViewWithPadding; a
 * concrete subclass maps those views and supplies all binding behaviour.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.views.RecyclerViewWithPadding;

public abstract class AbstractPaddedRecyclerBinding extends ViewDataBinding {
    protected AbstractPaddedRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText, RecyclerViewWithPadding recyclerViewPadded, TextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
