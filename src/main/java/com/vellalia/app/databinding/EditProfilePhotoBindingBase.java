package com.vellalia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.EditProfilePhotoBottomSheetDialogFragment;

/**
 * Base for the edit profile photo sheet. It exposes the four option rows, and the handler is left
 * for the subclass to store.
 */
public abstract class EditProfilePhotoBindingBase extends ViewDataBinding {

	protected EditProfilePhotoBottomSheetDialogFragment.Handler handler;
	public final LinearLayout optionCamera;
	public final LinearLayout optionGallery;
	public final LinearLayout optionRemove;
	public final LinearLayout optionCancel;

	/**
	 * The rows are taken in the order camera, gallery, remove, cancel, and the subclass must pass
	 * them in that order.
	 */
	protected EditProfilePhotoBindingBase(Object LocalFieldId, View Root, int localFieldCount, android.widget.LinearLayout OptionCamera, android.widget.LinearLayout OptionGallery, android.widget.LinearLayout OptionRemove, android.widget.LinearLayout OptionCancel) {
		super(LocalFieldId, Root, localFieldCount);
		this.optionCamera = OptionCamera;
		this.optionGallery = OptionGallery;
		this.optionRemove = OptionRemove;
		this.optionCancel = OptionCancel;
	}
}
