/*
 * Binding for the navigation drawer layout, whose only view is the NavigationView passed to the
 * base class. It has no variables and observes nothing. The constructor schedules a single rebind,
 * and that rebind only resets the dirty flag. setVariable returns true for any id, and
 * onFieldChange always returns false.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class NavigationDrawerBinding extends AbstractNavigationDrawerBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * With no id map, mapBindings fills its single slot from the tagged NavigationView alone.
	 */
	private static final SparseIntArray viewIds = null;

	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;

	public NavigationDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
	}
	private NavigationDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.google.android.material.navigation.NavigationView) bindings[0]
			);
		this.navigationView.setTag(null);
		setRootTag(root);
		// Leaves dirtyFlags at 0x1, so hasPendingBindings stays true until executeBindings clears
		// it.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}
}
