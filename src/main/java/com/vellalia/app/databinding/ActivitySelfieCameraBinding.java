/*
 * Binding base for a selfie camera screen that exposes the capture, retake and switch-camera
 * buttons as public fields and holds two bindable variables, a screen handler and a view model,
 * for a subclass to bind. The constructor receives six more views but keeps only the three
 * buttons.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ActivitySelfieCameraBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.button.MaterialButton captureButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton retakeButton;

  @NonNull
  public final android.widget.ImageButton switchCameraButton;

  @Bindable
  protected com.vellalia.app.activities.SelfieCameraActivity.Handler mHandler;

  @Bindable
  protected com.vellalia.app.viewmodel.SelfieCameraViewModel mViewModel;

  protected ActivitySelfieCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.button.MaterialButton captureButton,
      android.widget.ImageView cardTemplate,
      com.google.android.material.button.MaterialButton retakeButton,
      android.widget.ImageButton switchCameraButton, android.widget.ImageView targetImage,
      android.view.View templateBg, androidx.cardview.widget.CardView templateCard,
      android.view.TextureView textureView, android.widget.FrameLayout uploading) {
    // The superclass takes the binding component, the root view and the count of observable local
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.captureButton = captureButton;
    this.retakeButton = retakeButton;
    this.switchCameraButton = switchCameraButton;
  }
}
