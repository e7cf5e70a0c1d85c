/*
 * Binding base for a skin quiz result screen that declares abstract setters for a fragment handler
 * and a view model; the constructor takes a recycler view but keeps no view fields of its own.
 */
package com.vellalia.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public abstract class SkinQuizResultBinding2 extends androidx.databinding.ViewDataBinding {
  protected SkinQuizResultBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(
      @Nullable com.vellalia.app.fragments.SkinQuizResultFragment.Handler Handler);

  public abstract void setViewModel(@Nullable com.vellalia.app.viewmodel.SkinQuizResultViewModel ViewModel);
}
