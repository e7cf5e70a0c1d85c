/*
 * Holds the container and button of the item_skin_routines_header layout, and declares loading and
 * view-holder variables that a concrete subclass stores and applies. Both inflate overloads end in
 * inflateInternal with that layout resource; the shorter one supplies the default component.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.viewholder.SkinRoutinesHeaderViewHolder;
import com.google.android.material.button.MaterialButton;

public abstract class ItemSkinRoutinesHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialButton button;

  /**
   * Boxed Boolean, so setLoading can carry null as well as true or false.
   */
  protected Boolean mLoading;

  protected SkinRoutinesHeaderViewHolder.SkinRoutinesHeaderClickHandler mViewHolder;

  protected ItemSkinRoutinesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.button = button;
  }

  public abstract void setViewHolder(@Nullable SkinRoutinesHeaderViewHolder.SkinRoutinesHeaderClickHandler viewHolder);

  public abstract void setLoading(@Nullable Boolean loading);

  @NonNull
  public static ItemSkinRoutinesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that casts the result of inflateInternal to this type; any other binding
   * class for this layout would throw ClassCastException.
   */
  @NonNull
  @Deprecated
  public static ItemSkinRoutinesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSkinRoutinesHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_skin_routines_header, root, attachToRoot, component);
  }
}
