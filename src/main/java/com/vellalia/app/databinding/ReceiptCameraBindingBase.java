/*
 * Base for the receipt camera binding. It holds the activity's handler and view model in protected
 * fields and six of the layout's views in public final fields.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.ReceiptCameraActivity;
import com.google.android.material.button.MaterialButton;

public abstract class ReceiptCameraBindingBase extends ViewDataBinding {

	protected ReceiptCameraActivity.Handler handler;
	public final MaterialButton addButton;
	public final LinearLayout rootLayout;
	public final ImageButton closeButton;
	public final LinearLayout contentLayout;
	public final MaterialButton retakeButton;
	public final MaterialButton confirmButton;

	/**
	 * Protected with no setter here, so a subclass assigns it.
	 */
	protected com.vellalia.app.viewmodel.ReceiptCameraViewModel viewModel;

	/**
	 * The views arrive in a fixed order, and the fields keep the add, close, retake and confirm
	 * buttons, the root layout and the caption container, which is exposed as contentLayout. A
	 * subclass must pass the arguments in exactly this order, or the fields point at the wrong
	 * views.
	 */
	protected ReceiptCameraBindingBase(Object LocalFieldId, View Root, int localFieldCount, com.google.android.material.button.MaterialButton AddButton, android.widget.LinearLayout RootLayout, androidx.constraintlayout.widget.Barrier caption1TextGuidelineBottom, android.widget.ImageView cameraIcon, android.widget.ImageButton closeButton, android.widget.LinearLayout captionContainer, android.widget.ImageView checkIcon, android.view.View confirmBackgroundView, androidx.cardview.widget.CardView confirmContainer, android.view.TextureView confirmImageView, com.google.android.material.button.MaterialButton retakeButton, android.view.View previewBackgroundView, android.view.View previewConstraint, android.view.View previewContainer, android.view.View previewImageView, android.widget.FrameLayout frameLayout, com.google.android.material.button.MaterialButton confirmButton) {
		super(LocalFieldId, Root, localFieldCount);
		this.addButton = AddButton;
		this.rootLayout = RootLayout;
		this.closeButton = closeButton;
		this.contentLayout = captionContainer;
		this.retakeButton = retakeButton;
		this.confirmButton = confirmButton;
	}
}
