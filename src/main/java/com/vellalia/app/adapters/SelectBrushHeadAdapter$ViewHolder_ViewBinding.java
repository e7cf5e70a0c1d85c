/*
 * Fills the title and image fields of a SelectBrushHeadAdapter.ViewHolder from its row view, and
 * clears them again on unbind.
 */
package com.vellalia.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class SelectBrushHeadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectBrushHeadAdapter.ViewHolder target;

  public SelectBrushHeadAdapter$ViewHolder_ViewBinding(SelectBrushHeadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks cardItemTitle or that view is not a
    // TextView, so the error shows up when the holder is built.
    target.title = Utils.findRequiredViewAsType(source, R.id.cardItemTitle, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.cardItemIcon, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectBrushHeadAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
