/*
 * Binds the terms and conditions bottom sheet, routing the cancel and continue buttons' clicks to
 * the fragment's Handler. setHandler() marks bit 0x1 and requests a rebind. executeBindings()
 * takes and clears the flags and, when 0x1 or the rebind-all bit 0x2 is set, installs two reused
 * listeners, one per button, or clears both when there is no handler. Each listener forwards its
 * click to the matching handler method.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.fragments.TermsAndConditionsBottomSheetFragment.Handler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public class TermsAndConditionsBottomSheetBindingImpl extends TermsAndConditionsBottomSheetBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Lists the views found by id, slots 3 to 7; slots 0 to 2, the root and the two buttons, are
   * filled by mapBindings() from the layout's tags.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.titleTextView, 3);
    viewsWithIds.put(R.id.separatorView, 4);
    viewsWithIds.put(R.id.descriptionTextViewContainer, 5);
    viewsWithIds.put(R.id.descriptionTextView, 6);
    viewsWithIds.put(R.id.confirmationCheckBox, 7);
  }

  /**
   * Both listeners are created on the first pass that has a handler and reused on later passes.
   */
  private CancelClickListener cancelListener;
  private ContinueClickListener continueListener;
  /**
   * All bits set until invalidateAll() in the constructor narrows it to the rebind-all bit 0x2.
   */
  private long dirtyFlags = -1L;

  public TermsAndConditionsBottomSheetBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }

  private TermsAndConditionsBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Root slot 0 is passed as rootLayout, so this binding keeps no separate root field.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (MaterialButton) bindings[2]
        , (MaterialCheckBox) bindings[7]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[6]
        , (NestedScrollView) bindings[5]
        , (View) bindings[4]
        , (TextView) bindings[3]
    );
    this.cancelButton.setTag(null);
    this.continueButton.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last so that the first pass sees every field assigned.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Leaves only bit 0x2, which mask 0x3 in executeBindings() catches: 0x2 & 0x3 = 0x2.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    // Only id 1 is recognised; any other id is refused with false.
    boolean variableSet = true;
    // 1: handler
    if (1 == variableId) {
      setHandler((Handler)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHandler(final Handler Handler) {
    this.handler = Handler;
    synchronized (this) {
      // Marks the handler bit, so the next executeBindings() recomputes both click listeners.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock, so a setHandler() call during the pass
    // triggers another pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Handler handler = this.handler;
    android.view.View.OnClickListener handlerOnClickCancelAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener handlerOnClickContinueAndroidViewViewOnClickListener = null;

    // Example: after setHandler() the flags are 0x1, and 0x1 & 0x3 is non-zero, so both listeners
    // are recomputed together.
    if ((dirtyFlags & 0x3L) != 0) {
      if (handler != null) {
        // read handler::onClickCancel
        handlerOnClickCancelAndroidViewViewOnClickListener =
            (((cancelListener == null) ? (cancelListener = new CancelClickListener()) : cancelListener).withHandler(handler));
        // read handler::onClickContinue
        handlerOnClickContinueAndroidViewViewOnClickListener =
            (((continueListener == null) ? (continueListener = new ContinueClickListener()) : continueListener).withHandler(handler));
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null handler both locals stay null, so both buttons lose their click listeners.
      this.cancelButton.setOnClickListener(handlerOnClickCancelAndroidViewViewOnClickListener);
      this.continueButton.setOnClickListener(handlerOnClickContinueAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations

  public static class CancelClickListener implements android.view.View.OnClickListener {

    private Handler handler;

    @Override
    public void onClick(final View view) {
      // Only installed with a non-null handler, because withHandler(null) returns null.
      this.handler.onClickCancel(view);
    }

    /**
     * Returns this for a non-null handler and null otherwise, so the caller can assign the result
     * straight to the button.
     */
    public CancelClickListener withHandler(final Handler value) {
      this.handler = value;
      return ((value == null) ? null : this);
    }
  }

  public static class ContinueClickListener implements android.view.View.OnClickListener {

    private Handler handler;

    @Override
    public void onClick(final View view) {
      this.handler.onClickContinue(view);
    }

    /**
     * Same contract as CancelClickListener.withHandler(), for the continue button.
     */
    public ContinueClickListener withHandler(final Handler value) {
      this.handler = value;
      return ((value == null) ? null : this);
    }
  }
}
/* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
      flag mapping end*/
