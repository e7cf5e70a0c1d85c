/*
 * Binds the title, description and checkBox_skin_quiz views of one skin quiz response row into a
 * SkinQuizQuestionResponseCheckBoxListAdapter.ViewHolder, and nulls those three fields on unbind.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class SkinQuizQuestionResponseCheckBoxListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SkinQuizQuestionResponseCheckBoxListAdapter.ViewHolder target;

  public SkinQuizQuestionResponseCheckBoxListAdapter$ViewHolder_ViewBinding(
      SkinQuizQuestionResponseCheckBoxListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // checked must resolve to a CheckBox. A missing id or a different view type makes
    // findRequiredViewAsType throw while the holder is being built.
    target.checked = Utils.findRequiredViewAsType(source, R.id.checkBox_skin_quiz, "field 'checked'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SkinQuizQuestionResponseCheckBoxListAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.checked = null;
  }
}
