/*
 * Base binding for a layout that exposes a single LinearLayout, containerLayout, and keeps no
 * variables; a subclass supplies the resolved view through the constructor.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {

  public final LinearLayout containerLayout;

  protected LinearContainerBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final LinearLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
  }

}
