/*
 * Base for a bottom-sheet binding with four option rows: cancel, remove, gallery and camera. Each
 * row is kept as a public final LinearLayout that callers can reach directly.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.EditProfilePhotoBottomSheetDialogFragment;

public abstract class EditProfilePhotoBindingBase extends ViewDataBinding {

	/**
	 * Holds the bottom-sheet fragment's handler type. It is protected and has no setter here, so
	 * only a subclass can assign it.
	 */
	protected EditProfilePhotoBottomSheetDialogFragment.Handler handler;
	public final LinearLayout optionCancel;
	public final LinearLayout optionRemove;
	public final LinearLayout optionGallery;
	public final LinearLayout optionCamera;

	/**
	 * The rows are taken in the order cancel, remove, gallery, camera, and the subclass must pass
	 * them in that order.
	 */
	protected EditProfilePhotoBindingBase(Object LocalFieldId, View Root, int localFieldCount, android.widget.LinearLayout OptionCancel, android.widget.LinearLayout OptionRemove, android.widget.LinearLayout OptionGallery, android.widget.LinearLayout OptionCamera) {
		super(LocalFieldId, Root, localFieldCount);
		this.optionCancel = OptionCancel;
		this.optionRemove = OptionRemove;
		this.optionGallery = OptionGallery;
		this.optionCamera = OptionCamera;
	}
}
