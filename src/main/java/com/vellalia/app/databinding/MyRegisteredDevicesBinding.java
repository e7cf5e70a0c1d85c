/*
 * Binds a registered-devices screen whose only live binding is the add button's click listener,
 * which forwards clicks to a fragment Handler. setHandler stores the handler, sets dirty bit 0x1
 * and requests a rebind; invalidateAll sets bit 0x4. executeBindings takes the flags under the
 * lock. When either bit is present, it attaches a lazily created AddListener, or clears the
 * listener if the handler is null. The title, description and recycler view are only located and
 * passed to the base class.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.fragments.MyRegisteredDevicesFragment;
import com.vellalia.app.viewmodel.DevicesViewModel;
import com.vellalia.newapp.R;
import com.google.android.material.button.MaterialButton;

public class MyRegisteredDevicesBinding extends MyRegisteredDevicesBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.myRegisteredDevicesTitle, 2);
    sViewsWithIds.put(com.vellalia.app.R.id.description, 3);
    sViewsWithIds.put(R.id.myRegisteredDevicesRecyclerView, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // variables
  @Nullable
  private AddListener addListener;
  /**
   * Dirty bits in use: 0x1 for a handler change and 0x4 for a full invalidation; the constructor
   * replaces the -1 start value with 0x4.
   */
  private long dirtyFlags = -1L;

  public MyRegisteredDevicesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots cover the root, the add button and the three id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MyRegisteredDevicesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[1]
        , (TextView) bindings[3]
        , (RecyclerView) bindings[4]
        , (TextView) bindings[2]
        );
    this.addButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setHandler(@Nullable MyRegisteredDevicesFragment.Handler Handler) {
    this.handler = Handler;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies with id 1, the id that setVariable routes to this setter.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setViewModel(@Nullable DevicesViewModel ViewModel) {
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 routes to setHandler and id 20 to setViewModel; any other id returns false.
    if (1 == variableId) {
      setHandler((MyRegisteredDevicesFragment.Handler) variable);
    }
    else if (20 == variableId) {
      setViewModel((DevicesViewModel) variable);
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
    // Snapshot-and-clear under the lock, so bits set during the pass cause another pass instead of
    // being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    AddListener addClickHandlerNull = null;
    MyRegisteredDevicesFragment.Handler handler = this.handler;

    // 0x5 is 0x1 | 0x4, so both a new handler and an invalidation rebuild the listener; right
    // after construction the flags are 0x4.
    if ((dirtyFlags & 0x5L) != 0) {
      if (handler != null) {
        // read Handler::onClickAdd
        addClickHandlerNull = (((addListener == null) ? (addListener = new AddListener()) : addListener).setHandler(handler));
      }
    }

    if ((dirtyFlags & 0x5L) != 0) {
      // A null listener here removes any earlier click listener from the button.
      this.addButton.setOnClickListener(addClickHandlerNull);
    }
  }
  // Listener Stub Implementations
  public static class AddListener implements View.OnClickListener{
      private MyRegisteredDevicesFragment.Handler handler;

      @Override
      public void onClick(View arg0) {
          this.handler.onClickAdd(arg0);
      }

    @Nullable
    public AddListener setHandler(@Nullable MyRegisteredDevicesFragment.Handler handler){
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
   * Assigns 0x4 and drops any pending 0x1, which is harmless because 0x4 alone matches the 0x5
   * mask.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
