/*
 * Base for the registered-devices screen binding. The constructor passes the root and local field
 * count to ViewDataBinding and keeps the add button as a public field, while a protected field
 * holds the fragment's handler.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.MyRegisteredDevicesFragment;
import com.google.android.material.button.MaterialButton;

public abstract class MyRegisteredDevicesBindingBase extends ViewDataBinding {

	protected MyRegisteredDevicesFragment.Handler handler;
	public final MaterialButton addButton;

	protected MyRegisteredDevicesBindingBase(Object LocalFieldId, View Root, int localFieldCount, com.google.android.material.button.MaterialButton AddButton, android.widget.TextView myDevicesTitle, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView warranty) {
		super(LocalFieldId, Root, localFieldCount);
		this.addButton = AddButton;
	}
}
