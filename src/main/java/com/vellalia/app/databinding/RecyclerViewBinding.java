/*
 * Binding base for a layout whose only exposed view is a recycler view, which a subclass passes to
 * the constructor and which is kept as a public final field.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class RecyclerViewBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected RecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
