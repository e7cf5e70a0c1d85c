/*
 * Wires the four option rows of a profile-photo bottom sheet to a fragment Handler. setHandler
 * stores the handler in the inherited field, marks bit 0x1 and requests a rebind, while
 * invalidateAll marks bit 0x2. executeBindings takes and clears the flags under the lock. If
 * either bit is set, it points each row at a cached listener object that forwards clicks to the
 * matching Handler method, or clears all four click listeners when the handler is null. Each
 * listener object is created lazily on first use and reused on later rebinds.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.EditProfilePhotoBottomSheetDialogFragment;

public class EditProfilePhotoBottomSheetBinding extends EditProfilePhotoBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  // variables
  @Nullable
  private TakePhotoListener takePhotoListener;
  @Nullable
  private CancelListener cancelListener;
  @Nullable
  private DeletePhotoListener deletePhotoListener;
  @Nullable
  private ChoosePhotoListener choosePhotoListener;
  /**
   * Dirty bits: 0x1 means a new handler and 0x2 a full invalidation; the constructor replaces the
   * -1 start value with 0x2.
   */
  private long dirtyFlags = -1L;

  public EditProfilePhotoBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots are mapped: slot 0 is the root LinearLayout, and slots 1 to 4 are the option rows
    // passed to the base constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private EditProfilePhotoBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        );
    // Resets each mapped view's tag to null once the view has been located in the bindings array.
    this.optionCancel.setTag(null);
    this.optionRemove.setTag(null);
    this.optionGallery.setTag(null);
    this.optionCamera.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Invalidating last makes the first executeBindings apply every binding.
    invalidateAll();
  }

  /**
   * Calls notifyPropertyChanged with id 1, the same id that setVariable routes to this setter.
   */
  public void setHandler(@Nullable EditProfilePhotoBottomSheetDialogFragment.Handler Handler) {
    this.handler = Handler;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1 is known here; any other id returns false, so the caller can tell that the
    // variable does not belong to this layout.
    if (1 == variableId) {
      setHandler((EditProfilePhotoBottomSheetDialogFragment.Handler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    // Copies and zeroes the flags in one synchronized step, so a setHandler call that arrives
    // during the pass sets fresh bits and leads to another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TakePhotoListener takePhotoClickHandlerNull = null;
    CancelListener cancelClickHandlerNull = null;
    EditProfilePhotoBottomSheetDialogFragment.Handler handler = this.handler;
    DeletePhotoListener deleteClickHandlerNull = null;
    ChoosePhotoListener choosePhotoClickHandlerNull = null;

    // 0x3 covers both bits. For example, after setHandler(h) the flags are 0x1 and all four
    // listeners are refreshed with h; with a null handler the four locals stay null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (handler != null) {
        // read Handler::onClickChoosePhoto
        choosePhotoClickHandlerNull = (((choosePhotoListener == null) ? (choosePhotoListener = new ChoosePhotoListener()) : choosePhotoListener).setHandler(handler));
        // read Handler::onClickTakePhoto
        takePhotoClickHandlerNull = (((takePhotoListener == null) ? (takePhotoListener = new TakePhotoListener()) : takePhotoListener).setHandler(handler));
        // read Handler::onClickDeletePhoto
        deleteClickHandlerNull = (((deletePhotoListener == null) ? (deletePhotoListener = new DeletePhotoListener()) : deletePhotoListener).setHandler(handler));
        // read Handler::onClickCancel
        cancelClickHandlerNull = (((cancelListener == null) ? (cancelListener = new CancelListener()) : cancelListener).setHandler(handler));
      }
    }

    // A null local removes any earlier click listener from that row.
    if ((dirtyFlags & 0x3L) != 0) {
      this.optionCancel.setOnClickListener(cancelClickHandlerNull);
      this.optionRemove.setOnClickListener(deleteClickHandlerNull);
      this.optionGallery.setOnClickListener(choosePhotoClickHandlerNull);
      this.optionCamera.setOnClickListener(takePhotoClickHandlerNull);
    }
  }
  // Listener Stub Implementations
  public static class DeletePhotoListener implements View.OnClickListener{
      private EditProfilePhotoBottomSheetDialogFragment.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickDeletePhoto(arg0);
      }

    /**
     * Returns null for a null handler, so the view gets no listener; otherwise it returns this
     * instance for direct use in setOnClickListener.
     */
    @Nullable
    public DeletePhotoListener setHandler(@Nullable EditProfilePhotoBottomSheetDialogFragment.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }
  /**
   * Same pattern, forwarding clicks to Handler.onClickChoosePhoto.
   */
  public static class ChoosePhotoListener implements View.OnClickListener{
      private EditProfilePhotoBottomSheetDialogFragment.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickChoosePhoto(arg0);
      }

    @Nullable
    public ChoosePhotoListener setHandler(@Nullable EditProfilePhotoBottomSheetDialogFragment.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }
  /**
   * Same pattern, forwarding clicks to Handler.onClickTakePhoto.
   */
  public static class TakePhotoListener implements View.OnClickListener{
      private EditProfilePhotoBottomSheetDialogFragment.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickTakePhoto(arg0);
      }

    @Nullable
    public TakePhotoListener setHandler(@Nullable EditProfilePhotoBottomSheetDialogFragment.Handler handler){
      this.handler = handler;
      return handler == null ? null : this;
    }
  }
  /**
   * Same pattern, forwarding clicks to Handler.onClickCancel.
   */
  public static class CancelListener implements View.OnClickListener{
      private EditProfilePhotoBottomSheetDialogFragment.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickCancel(arg0);
      }

    @Nullable
    public CancelListener setHandler(@Nullable EditProfilePhotoBottomSheetDialogFragment.Handler handler){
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
   * Assigns instead of ORing, so any pending bits are replaced by 0x2, which on its own already
   * matches the 0x3 mask in executeBindings.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
