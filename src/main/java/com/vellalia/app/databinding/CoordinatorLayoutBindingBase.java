/*
 * Base for bindings whose layout has a CoordinatorLayout: the constructor hands the component,
 * root and local field count to ViewDataBinding and keeps the given view as a public final field.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorLayoutBindingBase extends ViewDataBinding {

    public final CoordinatorLayout coordinatorLayout;

	protected CoordinatorLayoutBindingBase(Object LocalFieldId, View Root, int localFieldCount, androidx.coordinatorlayout.widget.CoordinatorLayout CoordinatorLayout) {
		super(LocalFieldId, Root, localFieldCount);
		this.coordinatorLayout = CoordinatorLayout;
	}
}
