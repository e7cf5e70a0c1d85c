/*
 * Declares the binding contract for a device row: a device and a click handler kept in protected
 * fields, a getter for the device, and static helpers that build the row from
 * item_vellalia_device. Unlike the other row bindings here, it exposes no views of its own.
 * Callers reach the row's views only through the subclass or the root.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for item_vellalia_device rows. The subclass implements the device and click handler
 * setters.
 */
public abstract class AbstractVellaliaDeviceItemBinding extends androidx.databinding.ViewDataBinding {
	protected com.vellalia.app.viewholder.VellaliaDeviceViewHolder.VellaliaDeviceClickHandler mViewHolder;
	protected com.vellalia.app.models.VellaliaDevice mDevice;
	/**
	 * _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks; this
	 * base constructor takes no views to store.
	 */
	protected AbstractVellaliaDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
			super(_bindingComponent, _root, _localFieldCount);
	}
	public abstract void setViewHolder(com.vellalia.app.viewholder.VellaliaDeviceViewHolder.VellaliaDeviceClickHandler viewholder);

	public abstract void setDevice(com.vellalia.app.models.VellaliaDevice device);

    public com.vellalia.app.models.VellaliaDevice getDevice() {
        return mDevice;
    }
	 /**
	  * The cast assumes item_vellalia_device inflates to a subclass of this type.
	  */
	 @Deprecated
	 public static AbstractVellaliaDeviceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		return (AbstractVellaliaDeviceItemBinding)inflateInternal(inflater, com.vellalia.app.R.layout.item_vellalia_device, root, attachToRoot, component);
	 }
	 public static AbstractVellaliaDeviceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Same as the four-argument overload, but passes the component set through
		// DataBindingUtil.setDefaultComponent.
		return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	 }
}
