/*
 * Concrete binding for the bottom sheet layout with no variables and no observed fields. It maps
 * the layout's views into a four-slot array and passes them to the base constructor. It then
 * schedules one rebind, whose executeBindings only resets the dirty flag. setVariable accepts any
 * id without storing anything, and onFieldChange never requests a rebind.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.newapp.R;

public class BottomSheetBinding extends AbstractBottomSheetBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps view ids to slots in the bindings array. Slot 0 is left for the tagged root, so ids
	 * start at 1 and mapBindings is asked for 4 slots.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.bottomSheetContentContainer, 1);
		viewIds.put(R.id.bottomSheetHandle, 2);
		viewIds.put(com.vellalia.app.R.id.bottomSheetScrim, 3);
	}

	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;

	public BottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
	}
	private BottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
			, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
			, (android.view.View) bindings[2]
			, (android.view.View) bindings[3]
			);
		// Clears the layout's binding tag from the view once it has been mapped.
		this.contentLayout.setTag(null);
		setRootTag(root);
		// Sets one dirty bit and requests a rebind, so hasPendingBindings returns true until the
		// first executeBindings runs.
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
			// There are no expressions to evaluate, so clearing the flag is the whole binding
			// pass.
			this.dirtyFlags = 0;
		}
	}
}
