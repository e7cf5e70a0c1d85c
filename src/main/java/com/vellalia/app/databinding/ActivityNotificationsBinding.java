/*
 * Binds a notifications screen whose root is a coordinator layout, handing the app bar, collapsing
 * toolbar, toolbar, counter badge and list views to the CounterToolbarBinding superclass. No
 * variables or observed fields take part, so the dirty-flag cycle only drives the first pass. The
 * constructor calls invalidateAll(), which sets one bit and schedules a rebind, and
 * executeBindings() then clears the bits without touching any view.
 */
package com.vellalia.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.views.CounterBadgeView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ActivityNotificationsBinding extends CounterToolbarBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps each layout view id to its slot in the array that mapBindings() fills; slot 0 is the
   * root, and slots 1 to 5 are the ones the private constructor casts.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(com.vellalia.newapp.R.id.appBar, 1);
    viewsWithIds.put(com.vellalia.newapp.R.id.collapsingToolbarLayout, 2);
    viewsWithIds.put(com.obvefen.R.id.toolbar, 3);
    viewsWithIds.put(com.vellalia.app.R.id.notificationsCounterBadge, 4);
    viewsWithIds.put(com.vellalia.newapp.R.id.recyclerView, 5);
  }

  /**
   * Every bit is set at first, so hasPendingBindings() is true until a pass has run.
   */
  private long mDirtyFlags = -1L;
  // views
  private final CoordinatorLayout coordinatorLayout;

  public ActivityNotificationsBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private ActivityNotificationsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (CollapsingToolbarLayout) bindings[2]
        , (CounterBadgeView) bindings[4]
        , (RecyclerView) bindings[5]
        , (Toolbar) bindings[3]
    );
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
