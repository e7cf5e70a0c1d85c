/*
 * Declares the binding for one selfie progress accessory item. The row layout and image view are
 * exposed as fields, while the click handler and selected flag are held for a concrete subclass to
 * apply through the abstract setters. Callers get an instance through inflate(), which loads the
 * item layout and casts the binding built for it.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.SelfieProgressAccessoryViewHolder.SelfieProgressAccessoryClickHandler;

public abstract class ItemMySelfieProgressAccessoryBinding extends ViewDataBinding {

  public final LinearLayout rootLayout;
  public final ImageView imageView;
  // variables
  protected SelfieProgressAccessoryClickHandler viewHolder;
  protected Boolean selected;

  protected ItemMySelfieProgressAccessoryBinding(final Object _bindingComponent,
      final View _root, final int _localFieldCount, final LinearLayout rootLayout,
      final ImageView imageView, final TextView textView) {
    // The text view argument is accepted but kept in no field, so callers reach only rootLayout
    // and imageView.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
  }

  public static ItemMySelfieProgressAccessoryBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMySelfieProgressAccessoryBinding inflate(
      final LayoutInflater inflater, final ViewGroup root,
      final boolean attachToRoot, final Object component) {
    return (ItemMySelfieProgressAccessoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_selfie_progress_accessory, root, attachToRoot, component);
  }

  public abstract void setViewHolder(SelfieProgressAccessoryClickHandler viewHolder);

  public abstract void setSelected(Boolean selected);

}
