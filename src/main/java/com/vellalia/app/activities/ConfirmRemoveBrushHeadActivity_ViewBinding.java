/*
 * Binds ConfirmRemoveBrushHeadActivity's image field and attaches debounced click listeners that
 * call onClickDelete and onClickCancel; unbind reverses both. The button views are kept here
 * because the activity holds no reference to them, and unbind needs them to detach the listeners.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class ConfirmRemoveBrushHeadActivity_ViewBinding implements Unbinder {
    private ConfirmRemoveBrushHeadActivity target;

    private View deleteRoutineButton;
    private View cancelDeleteRoutineButton;

    public ConfirmRemoveBrushHeadActivity_ViewBinding(ConfirmRemoveBrushHeadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfirmRemoveBrushHeadActivity_ViewBinding(ConfirmRemoveBrushHeadActivity target, View source) {
        this.target = target;

        // If the layout lacks brush_head_image, delete_routine_button or
        // cancel_delete_routine_button, these lookups fail at bind time.
        target.mBrushHeadImage = Utils.findRequiredViewAsType(source, R.id.brush_head_image, "field 'mBrushHeadImage'", ImageView.class);

        View view;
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
        ConfirmRemoveBrushHeadActivity target = this.target;
        // Binding is one-shot: calling unbind again throws instead of touching views that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrushHeadImage = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the activity.
        deleteRoutineButton.setOnClickListener(null);
        deleteRoutineButton = null;

        cancelDeleteRoutineButton.setOnClickListener(null);
        cancelDeleteRoutineButton = null;
    }
}
