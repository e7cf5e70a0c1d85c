/*
 * Butter Knife binding for ManageBrushHeadActivity. It fills the title TextView and the reminder
 * SwitchMaterial from the source view, throwing if either id is missing or has another type, and
 * unbind clears both fields. The activity uses these fields during onCreate, so the binding must
 * be in place by then.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ManageBrushHeadActivity_ViewBinding implements Unbinder {
    private ManageBrushHeadActivity target;

    public ManageBrushHeadActivity_ViewBinding(ManageBrushHeadActivity target) {
        // Searches the window decor view, so it needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    public ManageBrushHeadActivity_ViewBinding(ManageBrushHeadActivity target, View source) {
        this.target = target;

        target.mBrushHeadTitle = Utils.findRequiredViewAsType(source, R.id.brush_head_title, "field 'mBrushHeadTitle'", TextView.class);
        target.brushHeadReplacementReminderSwitch =
                Utils.findRequiredViewAsType(source, R.id.brush_head_replacement_reminder_switch,
                        "field 'brushHeadReplacementReminderSwitch'", SwitchMaterial.class
                );
    }

    @Override
    public void unbind() {
        ManageBrushHeadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so a second unbind reaches the exception above.
        this.target = null;

        target.mBrushHeadTitle = null;
        target.brushHeadReplacementReminderSwitch = null;
    }
}
