/*
 * Base binding that exposes one Material action button and keeps a fragment handler in a protected
 * field for a subclass to set and read.
 */
package com.vellalia.app.databinding;

import android.view.View;

public abstract class AbstractProductShelfNoDeviceHeroBinding extends androidx.databinding.ViewDataBinding {
	protected com.vellalia.app.fragments.ProductShelfNoDeviceHeroFragment.Handler mHandler;
	public final com.google.android.material.button.MaterialButton actionButton;
	protected AbstractProductShelfNoDeviceHeroBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.button.MaterialButton actionButton) {
			super(_bindingComponent, _root, _localFieldCount);
		this.actionButton = actionButton;
	}
}
