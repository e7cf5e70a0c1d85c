/*
 * Base binding for a layout whose root is a single FrameLayout. It passes the component, parent
 * view and int argument to ViewDataBinding and exposes the FrameLayout as the container field.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {


    public final FrameLayout container;


    @SuppressWarnings("WeakerAccess")
    protected ContainerBinding(Object bindComponent, View parent, int popupField, FrameLayout container) {
        super(bindComponent, parent, popupField);

        this.container = container;
    }
}
