/*
 * Binding base for a layout whose only exposed view is an expandable list, which a subclass passes
 * to the constructor and which is kept as a public final field.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ExpandableListBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ExpandableListView expandableList;

  protected ExpandableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ExpandableListView expandableList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableList = expandableList;
  }
}
