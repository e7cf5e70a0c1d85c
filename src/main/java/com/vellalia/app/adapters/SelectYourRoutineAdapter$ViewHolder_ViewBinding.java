/*
 * Finds the row's radio_button view as an AppCompatRadioButton and stores it in a
 * SelectYourRoutineAdapter.ViewHolder; unbind nulls that field.
 */
package com.vellalia.app.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class SelectYourRoutineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectYourRoutineAdapter.ViewHolder target;

  public SelectYourRoutineAdapter$ViewHolder_ViewBinding(SelectYourRoutineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    SelectYourRoutineAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
  }
}
