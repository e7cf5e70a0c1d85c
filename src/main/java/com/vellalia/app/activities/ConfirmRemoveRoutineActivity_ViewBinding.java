/*
 * Attaches debounced listeners on delete_routine_button and cancel_delete_routine_button that call
 * ConfirmRemoveRoutineActivity's onClickDelete and onClickCancel; it binds no fields. unbind
 * detaches both listeners, drops its references and throws if called a second time.
 */
package com.vellalia.app.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public final class ConfirmRemoveRoutineActivity_ViewBinding implements Unbinder {
  private ConfirmRemoveRoutineActivity target;

  private View deleteRoutineButton;
  private View cancelDeleteRoutineButton;

  public ConfirmRemoveRoutineActivity_ViewBinding(ConfirmRemoveRoutineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public ConfirmRemoveRoutineActivity_ViewBinding(final ConfirmRemoveRoutineActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.delete_routine_button, "method 'onClickDelete'");
    deleteRoutineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_delete_routine_button, "method 'onClickCancel'");
    cancelDeleteRoutineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops these views from calling into the activity once it is unbound.
    deleteRoutineButton.setOnClickListener(null);
    deleteRoutineButton = null;
    cancelDeleteRoutineButton.setOnClickListener(null);
    cancelDeleteRoutineButton = null;
  }
}
