/*
 * Declares the terms and conditions bottom sheet binding. It exposes the cancel and continue
 * buttons, the confirmation checkbox and the root layout as fields, and holds the fragment's
 * Handler for the concrete subclass to wire to the buttons.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.fragments.TermsAndConditionsBottomSheetFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class TermsAndConditionsBottomSheetBinding extends ViewDataBinding {

  public final MaterialButton cancelButton;
  public final MaterialButton continueButton;
  public final MaterialCheckBox confirmationCheckBox;
  public final ConstraintLayout rootLayout;
  // variables
  protected TermsAndConditionsBottomSheetFragment.Handler handler;

  protected TermsAndConditionsBottomSheetBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final MaterialButton cancelButton,
      final MaterialButton continueButton, final MaterialCheckBox confirmationCheckBox,
      final ConstraintLayout rootLayout, final TextView descriptionTextView,
      final NestedScrollView descriptionTextViewContainer, final View separatorView,
      final TextView titleTextView) {
    // The description text, its scroll container, the separator and the title are accepted but not
    // kept in fields here.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.confirmationCheckBox = confirmationCheckBox;
    this.rootLayout = rootLayout;
  }
}
