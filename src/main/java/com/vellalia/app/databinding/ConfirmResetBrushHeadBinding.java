/*
 * Abstract data-binding base that passes construction straight to ViewDataBinding and holds a
 * nullable handler of the screen's Handler type for subclasses to wire into their views.
 */
package com.vellalia.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vellalia.app.activities.ConfirmResetBrushHeadActivity.Handler;

public abstract class ConfirmResetBrushHeadBinding extends ViewDataBinding {
    @Nullable
    protected Handler handler;

    protected ConfirmResetBrushHeadBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
    }
}
