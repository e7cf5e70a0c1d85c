/*
 * Butter Knife binding for LogRoutineActivity. It looks up the background container, gradient
 * image and log button in the given root view, throwing if any is missing or of the wrong type. It
 * also routes button clicks to onClickLogRoutine. unbind nulls those fields, detaches the click
 * listener and may run only once.
 */
package com.vellalia.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalia.app.R;

public class LogRoutineActivity_ViewBinding implements Unbinder {
    private LogRoutineActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity fields are cleared.
     */
    private View logRoutineButtonView;

    public LogRoutineActivity_ViewBinding(LogRoutineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogRoutineActivity_ViewBinding(final LogRoutineActivity target, View source) {
        this.target = target;

        View view;
        target.mBackgroundContainer = Utils.findRequiredViewAsType(source, R.id.background_container, "field 'mBackgroundContainer'", RelativeLayout.class);
        target.mGradientBackgroundImage = Utils.findRequiredViewAsType(source, R.id.gradient_background_image, "field 'mGradientBackgroundImage'", ImageView.class);
        // One lookup serves both the field and the click handler; the description string appears
        // in the exception if the view is missing.
        view = Utils.findRequiredView(source, R.id.log_routine_button, "field 'mLogRoutineButton' and method 'onClickLogRoutine'");
        target.mLogRoutineButton = Utils.castView(view, R.id.log_routine_button, "field 'mLogRoutineButton'", Button.class);
        logRoutineButtonView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not log the
        // routine twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLogRoutine(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        LogRoutineActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind reaches the exception above.
        this.target = null;

        target.mBackgroundContainer = null;
        target.mGradientBackgroundImage = null;
        target.mLogRoutineButton = null;

        logRoutineButtonView.setOnClickListener(null);
        logRoutineButtonView = null;
    }
}
