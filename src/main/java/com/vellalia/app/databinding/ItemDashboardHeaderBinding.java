/*
 * Binding base for a dashboard header item that exposes an icon, a title and a subtitle view. It
 * declares bindable click-handler, title, subtitle and position variables, whose abstract setters
 * a subclass implements. The static inflate methods inflate the item_dashboard_header layout
 * through the data-binding runtime and return the typed binding.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.User;
import com.vellalia.app.viewholder.DashboardHeaderViewHolder;

public abstract class ItemDashboardHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @Bindable
  protected DashboardHeaderViewHolder.HeaderClickHandler viewHolder;

  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  /**
   * A primitive int, so it reads 0 until a position is set.
   */
  @Bindable
  protected int position;

  protected ItemDashboardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView1, ImageView iconView, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewHolder(@Nullable DashboardHeaderViewHolder.HeaderClickHandler ViewHolder);

  public abstract void setTitle(@Nullable String Title);

  public abstract void setSubtitle(@Nullable String Subtitle);

  public abstract void setPosition(int Position);

  public abstract void setUser(@Nullable User User);

  @NonNull
  public static ItemDashboardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDashboardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding as the type argument;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ItemDashboardHeaderBinding>inflateInternal(inflater, R.layout.item_dashboard_header, root, attachToRoot, component);
  }
}
