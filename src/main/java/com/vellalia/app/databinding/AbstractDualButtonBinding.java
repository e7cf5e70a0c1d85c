/*
 * Base binding for a layout with two Material buttons, which it exposes as final public fields
 * that the constructor fills once from the views its subclass looks up.
 */
package com.vellalia.app.databinding;

import android.view.View;

public abstract class AbstractDualButtonBinding extends androidx.databinding.ViewDataBinding {
	public final com.google.android.material.button.MaterialButton firstButton;
	public final com.google.android.material.button.MaterialButton secondButton;
	protected AbstractDualButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.button.MaterialButton firstButton, com.google.android.material.button.MaterialButton secondButton) {
			super(_bindingComponent, _root, _localFieldCount);
		this.firstButton = firstButton;
		this.secondButton = secondButton;
	}
}
