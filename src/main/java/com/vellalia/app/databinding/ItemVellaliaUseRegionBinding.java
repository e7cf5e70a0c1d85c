/*
 * Declares the binding for one use-region list item, which holds a VellaliaUseRegion, a click
 * handler and a selected flag for a concrete subclass to apply, and exposes no view fields.
 * inflate() loads the item layout and casts the result.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.VellaliaUseRegion;
import com.vellalia.app.viewholder.VellaliaUseRegionViewHolder.VellaliaUseRegionClickHandler;

public abstract class ItemVellaliaUseRegionBinding extends ViewDataBinding {

  // variables
  public VellaliaUseRegion getUseRegion() {
    // Returns the protected field directly; it is null until something assigns it.
    return this.useRegion;
  }

  public abstract void setUseRegion(VellaliaUseRegion useRegion);

  protected VellaliaUseRegionClickHandler viewHolder;

  protected VellaliaUseRegion useRegion;

  protected Boolean selected;

  protected ItemVellaliaUseRegionBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    // Only the base arguments are passed on, since no views of this layout are kept here.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ItemVellaliaUseRegionBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVellaliaUseRegionBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    // The cast holds only because R.layout.item_vellalia_use_region is the layout tied to this
    // class.
    return (ItemVellaliaUseRegionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_vellalia_use_region, root, attachToRoot, component);
  }

  public abstract void setViewHolder(VellaliaUseRegionClickHandler viewHolder);

  public abstract void setSelected(Boolean selected);

}
