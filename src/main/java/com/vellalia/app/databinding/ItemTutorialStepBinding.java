/*
 * Binding base for a tutorial step item that exposes a title and a duration view and holds a
 * bindable routine step, whose abstract setter a subclass implements. The static inflate methods
 * inflate the item_tutorial_step layout and return the typed binding.
 */
package com.vellalia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.R;
import com.vellalia.app.models.RoutineStep;

public abstract class ItemTutorialStepBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView durationView;

  @Bindable
  protected RoutineStep step;

  protected ItemTutorialStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView durationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.durationView = durationView;
  }

  public abstract void setStep(@Nullable RoutineStep Step);

  @NonNull
  public static ItemTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns it as the typed binding; attachToRoot
    // decides whether the view is added to root.
    return ViewDataBinding.<ItemTutorialStepBinding>inflateInternal(inflater, R.layout.item_tutorial_step, root, attachToRoot, component);
  }
}
