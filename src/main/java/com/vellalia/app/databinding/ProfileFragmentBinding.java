/*
 * Declares the profile fragment binding, keeping only the title and subtitle text views as fields
 * and holding the fragment's Handler and a ProfileViewModel for the concrete subclass to bind.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.ProfileFragment;
import com.vellalia.app.viewmodel.ProfileViewModel;
import com.vellalia.app.views.AchievementView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ProfileFragmentBinding extends ViewDataBinding {

  public final TextView subtitleTextView;
  public final TextView titleTextView;
  // variables
  protected ProfileFragment.Handler handler;

  protected ProfileViewModel viewModel;

  protected ProfileFragmentBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final AchievementView achievementView,
      final AppBarLayout appBar, final TextView subtitleTextView,
      final FrameLayout fragmentMySelfieProgress, final TextView lastAchievementTitle,
      final NestedScrollView scrollView, final TextView titleTextView, final Toolbar toolbar) {
    // The other views passed in, such as the toolbar and the achievement view, are accepted but
    // stored nowhere in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * ProfileFragmentBindingImpl overrides it to store the model and request a rebind.
   */
  public abstract void setViewModel(ProfileViewModel viewModel);
}
