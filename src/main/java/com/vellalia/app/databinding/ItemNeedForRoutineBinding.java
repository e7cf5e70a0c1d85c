/*
 * Declares the public views and protected variables of the item_need_for_routine layout, and
 * leaves setItem and setViewHolder to a concrete subclass that stores the values and rebinds. Both
 * inflate overloads end in inflateInternal with that layout resource; the three-argument form
 * supplies the default DataBindingComponent.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.ItemRoutineWorksBestWith;
import com.vellalia.app.viewholder.NeedForRoutineViewHolder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ItemNeedForRoutineBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  /**
   * Written by the subclass's setItem; getItem returns it unchanged, and it is null until an item
   * has been set.
   */
  protected ItemRoutineWorksBestWith mItem;

  protected NeedForRoutineViewHolder.WorkClickHandler mViewHolder;

  protected ItemNeedForRoutineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, TextView secondaryText, LinearLayout container, ImageView image,
      TextView text, MaterialCardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.image = image;
    this.text = text;
    this.card = card;
  }

  @NonNull
  public final MaterialCardView card;

  public abstract void setItem(@Nullable ItemRoutineWorksBestWith item);

  @Nullable
  public ItemRoutineWorksBestWith getItem() {
    return mItem;
  }

  public abstract void setViewHolder(@Nullable NeedForRoutineViewHolder.WorkClickHandler viewHolder);

  @NonNull
  public static ItemNeedForRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of inflateInternal is cast to this type, so a binding of any other class for this
   * layout would throw ClassCastException.
   */
  @NonNull
  @Deprecated
  public static ItemNeedForRoutineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemNeedForRoutineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_need_for_routine, root, attachToRoot, component);
  }
}
