/*
 * Base for the auto-replenish dashboard item binding. It exposes the item's action button and
 * holds a click-handler slot that a subclass fills through setItem.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.google.android.material.button.MaterialButton;

public abstract class DashboardAutoReplenishBinding extends ViewDataBinding {

	protected com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler handler;
	public final MaterialButton actionButton;

	protected DashboardAutoReplenishBinding(Object LocalFieldId, View Root, int localFieldCount, com.google.android.material.button.MaterialButton ActionButton) {
		super(LocalFieldId, Root, localFieldCount);
		this.actionButton = ActionButton;
	}

	abstract public void setItem(com.vellalia.app.viewholder.AutoReplenishViewHolder.AutoReplenishClickHandler Item);
	/**
	 * Uses the default binding component set on DataBindingUtil, then takes the same path as the
	 * four-argument overload.
	 */
	public static DashboardAutoReplenishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DashboardAutoReplenishBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
		// inflateInternal inflates item_dashboard_auto_replenish and returns the binding attached
		// to it, which is then cast to this type.
		return (com.vellalia.app.databinding.DashboardAutoReplenishBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dashboard_auto_replenish, parent, attachToParent, component);
	}
}
