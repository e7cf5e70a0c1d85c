/*
 * Lets the user log a routine by hand. Two embedded fragments report the chosen routine and brush
 * head through callbacks. Each choice is stored and re-checks whether the log button may be
 * enabled. A button click sends both values to DataManager and analytics, then shows a
 * confirmation dialog that closes the screen. onResume redraws the date title and picks the
 * morning or evening background each time the screen comes back to the foreground.
 */
package com.vellalia.app.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellalia.app.R;
import com.vellalia.app.api.ResultCallback;
import com.vellalia.app.datamanager.DataManager;
import com.vellalia.app.fragments.SelectYourBrushHeadFragment;
import com.vellalia.app.fragments.SelectYourRoutineFragment;
import com.vellalia.app.util.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LogRoutineActivity extends BaseActivity {

    RelativeLayout mBackgroundContainer;
    ImageView mGradientBackgroundImage;
    Button mLogRoutineButton;

    SelectYourBrushHeadFragment mSelectYourBrushHeadFragment;
    SelectYourRoutineFragment mSelectYourRoutineFragment;
    /**
     * Both stay null until the matching fragment calls back; validateDoneButton enables the button
     * only when both are set.
     */
    String selectedBrushHead;
    String selectedRoutine;

    public void onClickLogRoutine(View view) {
        // The button is enabled only after both selections are non-null, so this logs the
        // fragments' latest choices.
        DataManager.getInstance().logManualRoutine(selectedRoutine, selectedBrushHead);
        AnalyticsTracker.INSTANCE.trackRoutineCompleted(selectedRoutine, selectedBrushHead);
        AnalyticsTracker.INSTANCE.trackRoutineLogged(selectedRoutine, selectedBrushHead);

        showMessage(
                R.string.log_routine_successfully,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing only after the dialog is dismissed keeps the success message
                        // on screen until the user acknowledges it.
                        dialog.dismiss();
                        finish();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_routine);

        // The layout must declare this fragment; otherwise the lookup yields null and the callback
        // setup below throws at start-up.
        mSelectYourRoutineFragment = (SelectYourRoutineFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_select_your_routine);
        mSelectYourRoutineFragment.setFragmentCallback(new ResultCallback() {
            @Override
            public void onResult(Object data) {
                // Whatever object the fragment passes is stored in its string form.
                selectedRoutine = data.toString();
                AnalyticsTracker.INSTANCE.trackRoutineSelected(selectedRoutine);
                validateDoneButton();
            }
        });

        mSelectYourBrushHeadFragment = (SelectYourBrushHeadFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_select_your_brush_head);
        mSelectYourBrushHeadFragment.setFragmentCallback(new ResultCallback() {
            @Override
            public void onResult(Object data) {
                selectedBrushHead = data.toString();
                AnalyticsTracker.INSTANCE.trackRoutineBrushHeadSelected(selectedBrushHead);
                validateDoneButton();
            }
        });

        AnalyticsTracker.INSTANCE.trackLogRoutineStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();

        prepareUI();
    }

    public void prepareUI() {
        String dateString = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
        StringBuilder title = new StringBuilder(dateString.toLowerCase());
        // The date is lowercased and then only its first character is raised. A month name keeps
        // its capital, while any other capitals the locale produced become lower case. The pattern
        // always yields a non-empty string, so index 0 exists.
        title.setCharAt(0, Character.toUpperCase(title.charAt(0)));
        setTitle(title.toString());

        /* changing background according to the time of the day */
        boolean isBeforeFivePm = DataManager.getInstance().isBeforeFivePm();

        // DataManager decides morning versus evening: before five pm uses the am colour and orange
        // gradient, later uses the pm colour and purple gradient.
        int color = getResources().getColor(isBeforeFivePm ? R.color.amColor : R.color.pmColor);
        mBackgroundContainer.setBackgroundColor(color);

        mGradientBackgroundImage.setImageResource(
                isBeforeFivePm ? R.drawable.gradient_top_orange_background : R.drawable.gradient_top_purple_background
        );
        // Alpha is reset to 0 on every resume so the gradient fades in again: it waits 333 ms,
        // then reaches full opacity over 666 ms.
        mGradientBackgroundImage.setAlpha(0.0f);
        mGradientBackgroundImage.animate().alpha(1).setStartDelay(333).setDuration(666);

        /* validating done button */
        validateDoneButton();
    }

    /**
     * Also called from prepareUI on each resume, so selections kept while paused restore the
     * button's enabled state.
     */
    public void validateDoneButton() {
        if (selectedRoutine != null && selectedBrushHead != null) {
            mLogRoutineButton.setEnabled(true);
        } else {
            mLogRoutineButton.setEnabled(false);
        }
    }

    @Override
    public boolean isBackButtonVisible() {
        return true;
    }
}
