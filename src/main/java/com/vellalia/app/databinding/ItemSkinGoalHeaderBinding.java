/*
 * Declares the binding for a skin goal header item. It exposes the title, description, icon,
 * progress text and week view as fields and holds the UserSkinGoal that a concrete subclass binds
 * into them. inflate() loads the header layout and casts the binding that the data binding runtime
 * creates for it.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.UserSkinGoal;
import com.vellalia.app.views.WeekView;

public abstract class ItemSkinGoalHeaderBinding extends ViewDataBinding {

  public final TextView titleTextView;
  public final TextView descriptionTextView;
  public final ImageView iconImageView;
  public final TextView progressTextView;
  public final WeekView weekView;
  // variables
  protected UserSkinGoal skinGoal;

  protected ItemSkinGoalHeaderBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final TextView titleTextView,
      final TextView descriptionTextView, final ImageView iconImageView,
      final TextView progressTextView, final WeekView weekView) {
    // Each view arrives already resolved by the subclass and is stored as is; the fields are
    // final, so they stay fixed for the binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.progressTextView = progressTextView;
    this.weekView = weekView;
  }

  public static ItemSkinGoalHeaderBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSkinGoalHeaderBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (ItemSkinGoalHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_skin_goal_header, root, attachToRoot, component);
  }

  /**
   * Abstract, so which views change for a new goal depends on the subclass.
   */
  public abstract void setSkinGoal(UserSkinGoal skinGoal);
}
