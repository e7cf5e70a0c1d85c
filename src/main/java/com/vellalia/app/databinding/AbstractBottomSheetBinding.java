/*
 * Base binding for a bottom sheet layout that keeps its content ConstraintLayout and its
 * CoordinatorLayout as public final fields, set once by the constructor.
 */
package com.vellalia.app.databinding;

import android.view.View;

public abstract class AbstractBottomSheetBinding extends androidx.databinding.ViewDataBinding {
	public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
	public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
	/**
	 * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks;
	 * BottomSheetBinding passes 0.
	 */
	protected AbstractBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout contentLayout, androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout, View handle, View scrim) {
			super(_bindingComponent, _root, _localFieldCount);
		this.contentLayout = contentLayout;
		this.coordinatorLayout = coordinatorLayout;
	}
}
