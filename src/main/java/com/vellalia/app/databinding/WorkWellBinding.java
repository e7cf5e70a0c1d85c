/*
 * Binding for a LinearLayout that holds a title text, a shop button and a recycler view, with no
 * variables or observed fields. The root goes in slot 0 of a four-slot array, and the three
 * id-mapped views fill slots 1 to 3 and are passed to the base class. After construction, the only
 * pending work is one executeBindings pass that resets the dirty flag.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;

public class WorkWellBinding extends AbstractSkinGoalRecyclerBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * The three id-mapped views take slots 1 to 3, and slot 0 is the tagged root LinearLayout.
	 */
	private static final SparseIntArray viewIds = new SparseIntArray();
	static {
		viewIds.put(R.id.workWellTitleTextView, 1);
		viewIds.put(com.vellalia.newapp.R.id.shopButton, 2);
		viewIds.put(com.vellalia.newapp.R.id.workBestWithRecyclerView, 3);
	}
	// views
	private final android.widget.LinearLayout mboundView0;

	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;

	public WorkWellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
	}
	private WorkWellBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (com.google.android.material.button.MaterialButton) bindings[2]
			, (androidx.recyclerview.widget.RecyclerView) bindings[3]
			, (android.widget.TextView) bindings[1]
			);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		// Clears the root's binding tag after it has been mapped.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// A single dirty bit is enough because executeBindings has no expressions to
				// evaluate; it keeps hasPendingBindings true until that pass runs.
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
			// Resetting the flag is the whole binding pass, since the layout binds no expressions.
			this.dirtyFlags = 0;
		}
	}
}
