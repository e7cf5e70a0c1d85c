/*
 * Binds BrushHeadActivity's view fields to the views with matching ids and clears them again in
 * unbind. The search starts from the given root, or from the window's decor view by default.
 * Utils.findRequiredViewAsType fails when a required view is absent or of another type, so layout
 * changes must keep these ids.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class BrushHeadActivity_ViewBinding implements Unbinder {
    private BrushHeadActivity target;

    public BrushHeadActivity_ViewBinding(BrushHeadActivity target) {
        // Searching from the decor view covers the whole window, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public BrushHeadActivity_ViewBinding(BrushHeadActivity target, View source) {
        this.target = target;

        target.mBackgroundContainer = Utils.findRequiredViewAsType(source, R.id.background_container, "field 'mBackgroundContainer'", RelativeLayout.class);
        target.mGradientBackgroundImage = Utils.findRequiredViewAsType(source, R.id.gradient_background_image, "field 'mGradientBackgroundImage'", ImageView.class);
        target.mBrushHeadTitle = Utils.findRequiredViewAsType(source, R.id.brush_head_title, "field 'mBrushHeadTitle'", TextView.class);
        target.mBrushHeadImage = Utils.findRequiredViewAsType(source, R.id.brush_head_image, "field 'mBrushHeadImage'", ImageView.class);
        target.looking_for_new_routine_fragment_container = Utils.findRequiredViewAsType(source, R.id.looking_for_new_routine_fragment_container, "field 'looking_for_new_routine_fragment_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BrushHeadActivity target = this.target;
        // A second unbind throws. target is cleared before the fields, so this binding cannot be
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackgroundContainer = null;
        target.mGradientBackgroundImage = null;
        target.mBrushHeadTitle = null;
        target.mBrushHeadImage = null;
        target.looking_for_new_routine_fragment_container = null;
    }
}
