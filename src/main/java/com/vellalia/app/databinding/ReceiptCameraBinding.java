/*
 * Drives a receipt camera screen from an Activity Handler and a ViewModel exposing four LiveData
 * values: busy, photo, ready and visible. Setters and LiveData callbacks OR low dirty bits: 0x1
 * busy, 0x2 photo, 0x4 ready, 0x8 visible, 0x10 handler, 0x20 view model, 0x40 full invalidation.
 * executeBindings re-reads only the values those bits affect, registers each LiveData under local
 * field ids 0 to 3, and sets click listeners and visibilities. Bits from 0x80 up are set only on
 * the pass's local copy, to record which branch each value took.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.vellalia.app.activities.ReceiptCameraActivity;
import com.vellalia.app.viewmodel.ReceiptCameraViewModel;
import com.google.android.material.button.MaterialButton;

import java.io.File;

public class ReceiptCameraBinding extends ReceiptCameraBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.vellalia.newapp.R.id.previewTextureView, 11);
    sViewsWithIds.put(com.vellalia.newapp.R.id.capturedPhotoImageView, 12);
    sViewsWithIds.put(com.vellalia.app.R.id.scrim_right, 13);
    sViewsWithIds.put(com.vellalia.app.R.id.scrim_left, 14);
    sViewsWithIds.put(com.vellalia.app.R.id.scrim_top, 15);
    sViewsWithIds.put(com.vellalia.app.R.id.scrim_bottom, 16);
    sViewsWithIds.put(com.vellalia.app.R.id.cameraViewFinderOverlay, 17);
    sViewsWithIds.put(com.vellalia.app.R.id.bottomBarrier, 18);
    sViewsWithIds.put(com.vellalia.newapp.R.id.flashView, 19);
    sViewsWithIds.put(com.obvefen.R.id.toolbar, 20);
    sViewsWithIds.put(com.vellalia.app.R.id.popup, 21);
  }
  // views
  @NonNull
  private final FrameLayout rootFrame;
  @NonNull
  private final View overlayView;
  @NonNull
  private final ImageView flashImage;
  @NonNull
  private final ImageView previewImage;
  @NonNull
  private final FrameLayout bottomFrame;
  // variables
  @Nullable
  private ChoosePhotoListener choosePhotoListener;
  @Nullable
  private AcceptListener acceptListener;
  @Nullable
  private CaptureListener captureListener;
  @Nullable
  private CloseListener closePopupListener;
  @Nullable
  private RetakeListener retakeListener;
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x40.
   */
  private long dirtyFlags = -1L;

  public ReceiptCameraBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private ReceiptCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the local field count, one per LiveData observed, matching cases 0 to 3 in
    // onFieldChange.
    super(bindingComponent, root, 4
        , (MaterialButton) bindings[3]
        , (LinearLayout) bindings[2]
        , (Barrier) bindings[18]
        , (ImageView) bindings[17]
        , (ImageButton) bindings[6]
        , (LinearLayout) bindings[5]
        , (ImageView) bindings[12]
        , (View) bindings[19]
        , (CardView) bindings[21]
        , (TextureView) bindings[11]
        , (MaterialButton) bindings[4]
        , (View) bindings[16]
        , (View) bindings[14]
        , (View) bindings[13]
        , (View) bindings[15]
        , (FrameLayout) bindings[20]
        , (MaterialButton) bindings[7]
        );
    this.addButton.setTag(null);
    this.rootLayout.setTag(null);
    this.closeButton.setTag(null);
    this.contentLayout.setTag(null);
    // These five views are passed to no base-class parameter, so this class keeps them in its own
    // fields for executeBindings to reach.
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.overlayView = (View) bindings[1];
    this.overlayView.setTag(null);
    this.flashImage = (ImageView) bindings[10];
    this.flashImage.setTag(null);
    this.previewImage = (ImageView) bindings[8];
    this.previewImage.setTag(null);
    this.bottomFrame = (FrameLayout) bindings[9];
    this.bottomFrame.setTag(null);
    this.retakeButton.setTag(null);
    this.confirmButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x10 feeds only the 0x50 listener mask, so a new handler rebuilds the click listeners
   * without re-reading any LiveData.
   */
  public void setHandler(@Nullable ReceiptCameraActivity.Handler Handler) {
    this.handler = Handler;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Bit 0x20 is in every LiveData mask (0x61, 0x62, 0x64, 0x6a), so a new view model re-reads and
   * re-registers all four values.
   */
  public void setViewModel(@Nullable ReceiptCameraViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setHandler((ReceiptCameraActivity.Handler) variable);
    }
    else if (20 == variableId) {
      setViewModel((ReceiptCameraViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The local field id names the LiveData that changed: 0 busy, 1 photo, 2 ready, 3 visible, the
   * same ids used with updateLiveDataRegistration.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsBusy((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelPhoto((androidx.lifecycle.MutableLiveData<File>) object, fieldId);
      case 2 :
        return onChangeViewModelIsReady((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelIsVisible((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets the bit and returns true; any other id returns false and leaves the flags
   * alone. The three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
   */
  private boolean onChangeViewModelIsBusy(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsBusy, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPhoto(androidx.lifecycle.MutableLiveData<File> ViewModelPhoto, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsReady(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsReady, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsVisible(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot-and-clear under the lock, so a LiveData change that lands mid-pass sets fresh bits
    // and triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ReceiptCameraActivity.Handler handler = this.handler;
    ReceiptCameraViewModel viewModel = this.viewModel;
    ChoosePhotoListener choosePhotoClickListener = null;
    AcceptListener acceptClickListener = null;
    CaptureListener captureClickListener = null;
    CloseListener closePopupClickListener = null;
    RetakeListener retakeClickListener = null;
    LiveData<File> ViewModelPhoto = null;
    File ViewModelPhotoGet = null;
    boolean ViewModelPhotoBoolean = false;
    boolean ViewModelIsVisibleBoolean = false;
    int ViewModelIsBusyVisibility = 0;
    int ViewModelPhotoVisibility = 0;
    int ViewModelIsReadyVisibility = 0;
    int contentVisibility = 0;

    // 0x50 is handler (0x10) or invalidation (0x40); LiveData changes alone never rebuild the
    // listeners.
    if ((dirtyFlags & 0x50L) != 0) {
      if (handler != null) {
        // read Handler::onClickChoosePhoto
        choosePhotoClickListener = (((choosePhotoListener == null) ? (choosePhotoListener = new ChoosePhotoListener()) : choosePhotoListener).setHandler(handler));
        // read Handler::onClickAccept
        acceptClickListener = (((acceptListener == null) ? (acceptListener = new AcceptListener()) : acceptListener).setHandler(handler));
        // read Handler::onClickCapture
        captureClickListener = (((captureListener == null) ? (captureListener = new CaptureListener()) : captureListener).setHandler(handler));
        // read Handler::onClickClosePopup
        closePopupClickListener = (((closePopupListener == null) ? (closePopupListener = new CloseListener()) : closePopupListener).setHandler(handler));
        // read Handler::onClickRetake
        retakeClickListener = (((retakeListener == null) ? (retakeListener = new RetakeListener()) : retakeListener).setHandler(handler));
      }
    }
    // 0x6f gathers the four LiveData bits plus view model and invalidation, so the whole block is
    // skipped when only the handler changed.
    if ((dirtyFlags & 0x6fL) != 0) {

      // 0x61 is busy, view model or invalidation. For example, if isBusy posts true, onFieldChange
      // sets 0x1, this pass reads true and bottomFrame becomes VISIBLE; a false value or a missing
      // LiveData gives GONE.
      if ((dirtyFlags & 0x61L) != 0) {
        LiveData<Boolean> ViewModelIsBusy = null;
        if (viewModel != null) {
          // read ViewModel.isBusy
          ViewModelIsBusy = viewModel.isBusy();
        }
        // Registers under local field id 0, so later changes to this LiveData arrive in
        // onFieldChange case 0.
        updateLiveDataRegistration(0, ViewModelIsBusy);

        // safeUnbox turns a null value, including the case of no LiveData, into false.
        boolean ViewModelIsBusyBoolean = ViewDataBinding.safeUnbox(ViewModelIsBusy != null ? ViewModelIsBusy.getValue() : null);
        dirtyFlags |= ViewModelIsBusyBoolean ? 0x1000L : 0x800L;

        // the busy frame is shown only while busy
        ViewModelIsBusyVisibility = ViewModelIsBusyBoolean ? View.VISIBLE : View.GONE;
      }

      // 0x62 is photo, view model or invalidation; the photo views are shown only when the file is
      // non-null.
      if ((dirtyFlags & 0x62L) != 0) {
        if (viewModel != null) {
          // read ViewModel.photo
          ViewModelPhoto = viewModel.getPhoto();
        }
        updateLiveDataRegistration(1, ViewModelPhoto);
        if (ViewModelPhoto != null) {
          // read ViewModel.photo.get()
          ViewModelPhotoGet = ViewModelPhoto.getValue();
        }

        // read ViewModel.photo.get() != null
        ViewModelPhotoBoolean = (ViewModelPhotoGet != null);
        dirtyFlags |= ViewModelPhotoBoolean ? 0x10000L : 0x8000L;

        ViewModelPhotoVisibility = ViewModelPhotoBoolean ? View.VISIBLE : View.GONE;
      }

      if ((dirtyFlags & 0x64L) != 0) {
        LiveData<Boolean> ViewModelIsReady = null;
        if (viewModel != null) {
          // read ViewModel.isReady
          ViewModelIsReady = viewModel.isReady();
        }
        updateLiveDataRegistration(2, ViewModelIsReady);

        boolean ViewModelIsReadyBoolean = ViewDataBinding.safeUnbox(ViewModelIsReady != null ? ViewModelIsReady.getValue() : null);
        dirtyFlags |= ViewModelIsReadyBoolean ? 0x100L : 0x80L;

        // A false or missing ready value uses INVISIBLE, which keeps the view's layout space,
        // unlike the GONE used for busy and photo.
        ViewModelIsReadyVisibility = ViewModelIsReadyBoolean ? View.VISIBLE : View.INVISIBLE;
      }

      // 0x6a also includes the photo bit 0x2, because content visibility below depends on both
      // isVisible and the photo.
      if ((dirtyFlags & 0x6aL) != 0) {
        LiveData<Boolean> ViewModelIsVisible = null;
        if (viewModel != null) {
          // read ViewModel.isVisible
          ViewModelIsVisible = viewModel.isVisible();
        }
        updateLiveDataRegistration(3, ViewModelIsVisible);

        ViewModelIsVisibleBoolean = ViewDataBinding.safeUnbox(ViewModelIsVisible != null ? ViewModelIsVisible.getValue() : null);
        // Bit 0x200 records that isVisible is false, which the next block uses to decide that the
        // photo must be consulted.
        dirtyFlags |= ViewModelIsVisibleBoolean ? 0x400L : 0x200L;
      }
    }

    // isVisible is false, so the content depends on whether there is a photo
    if ((dirtyFlags & 0x200L) != 0) {
      // The photo is read again here because the 0x62 block is skipped when only isVisible changed
      // (flags 0x8), which would otherwise leave ViewModelPhotoBoolean at its default false.
      if (viewModel != null) {
        ViewModelPhoto = viewModel.getPhoto();
      }
      updateLiveDataRegistration(1, ViewModelPhoto);
      // When there is no photo LiveData, the fallback ViewModelPhotoGet is also null, so the
      // result is false.
      ViewModelPhotoBoolean = (ViewModelPhoto != null ? ViewModelPhoto.getValue() : ViewModelPhotoGet) != null;
      if ((dirtyFlags & 0x62L) != 0) {
        dirtyFlags |= ViewModelPhotoBoolean ? 0x10000L : 0x8000L;
      }
    }

    if ((dirtyFlags & 0x6aL) != 0) {
      // Content is hidden when isVisible is true or a photo exists. For example, isVisible false
      // with a photo set gives INVISIBLE, and both false give VISIBLE.
      boolean hideContent = ViewModelIsVisibleBoolean ? true : ViewModelPhotoBoolean;
      dirtyFlags |= hideContent ? 0x4000L : 0x2000L;
      contentVisibility = hideContent ? View.INVISIBLE : View.VISIBLE;
    }

    // Listeners are applied only with the 0x50 mask; the retake listener is shared by previewImage
    // and retakeButton, and null locals clear earlier listeners.
    if ((dirtyFlags & 0x50L) != 0) {
      this.addButton.setOnClickListener(acceptClickListener);
      this.closeButton.setOnClickListener(captureClickListener);
      this.flashImage.setOnClickListener(closePopupClickListener);
      this.previewImage.setOnClickListener(retakeClickListener);
      this.retakeButton.setOnClickListener(retakeClickListener);
      this.confirmButton.setOnClickListener(choosePhotoClickListener);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      this.rootLayout.setVisibility(ViewModelIsReadyVisibility);
    }
    if ((dirtyFlags & 0x6aL) != 0) {
      this.contentLayout.setVisibility(contentVisibility);
    }
    // The overlay and the preview image share the photo-based visibility, so both appear and
    // disappear together.
    if ((dirtyFlags & 0x62L) != 0) {
      this.overlayView.setVisibility(ViewModelPhotoVisibility);
      this.previewImage.setVisibility(ViewModelPhotoVisibility);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      this.bottomFrame.setVisibility(ViewModelIsBusyVisibility);
    }
  }
  // Listener Stub Implementations
  public static class ChoosePhotoListener implements View.OnClickListener{
      private ReceiptCameraActivity.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickChoosePhoto(arg0);
      }

    @Nullable
    public ChoosePhotoListener setHandler(@Nullable ReceiptCameraActivity.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }
  /**
   * Same pattern, forwarding clicks to Handler.onClickAccept.
   */
  public static class AcceptListener implements View.OnClickListener{
      private ReceiptCameraActivity.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickAccept(arg0);
      }

    @Nullable
    public AcceptListener setHandler(@Nullable ReceiptCameraActivity.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }
  /**
   * Same pattern, forwarding clicks to Handler.onClickCapture.
   */
  public static class CaptureListener implements View.OnClickListener{
      private ReceiptCameraActivity.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickCapture(arg0);
      }

    @Nullable
    public CaptureListener setHandler(@Nullable ReceiptCameraActivity.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }
  /**
   * Same pattern, forwarding clicks to Handler.onClickClosePopup.
   */
  public static class CloseListener implements View.OnClickListener{
      private ReceiptCameraActivity.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickClosePopup(arg0);
      }

    @Nullable
    public CloseListener setHandler(@Nullable ReceiptCameraActivity.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }
  /**
   * Same pattern, forwarding clicks to Handler.onClickRetake.
   */
  public static class RetakeListener implements View.OnClickListener{
      private ReceiptCameraActivity.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickRetake(arg0);
      }

    @Nullable
    public RetakeListener setHandler(@Nullable ReceiptCameraActivity.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Bit 0x40 is in every mask executeBindings checks, so the next pass rebuilds the listeners and
   * re-reads all four LiveData values.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }
}
