/*
 * Base binding for the navigation drawer layout, exposing its NavigationView as a public final
 * field set once by the constructor.
 */
package com.vellalia.app.databinding;

import android.view.View;

public abstract class AbstractNavigationDrawerBinding extends androidx.databinding.ViewDataBinding {
	public final com.google.android.material.navigation.NavigationView navigationView;
	protected AbstractNavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.navigation.NavigationView navigationView) {
			super(_bindingComponent, _root, _localFieldCount);
		this.navigationView = navigationView;
	}
}
