// Stands in for the makeup SDK's tutorial controller: plays a tutorial's steps in order, each playOptions.playCount times.
package com.selverel.mfemakeupkit.tutorials;

import android.os.Handler;
import android.os.Looper;

public class MFEMakeupTutorialController {
    private static final long STEP_PLAY_MILLIS = 1500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stepPlayed = this::onStepPlayed;
    private MFEMakeupTutorialPlayOptions playOptions = new MFEMakeupTutorialPlayOptions();
    private MFEMakeupTutorial tutorial;
    private int stepIndex;
    private int playsLeft;
    private boolean playing;

    public void start(MFEMakeupTutorial tutorial) {
        this.tutorial = tutorial;
        playStep(playOptions.step);
    }

    public void resume() {
        if (tutorial != null && !playing) {
            playStep(stepIndex);
        }
    }

    public MFEMakeupTutorialPlayOptions getPlayOptions() {
        return playOptions;
    }

    public void setPlayOptions(MFEMakeupTutorialPlayOptions playOptions) {
        this.playOptions = playOptions;
        if (tutorial != null) {
            playStep(playOptions.step);
        }
    }

    private void playStep(int index) {
        handler.removeCallbacks(stepPlayed);
        stepIndex = index;
        playsLeft = playOptions.playCount;
        playing = index >= 0 && index < tutorial.steps.size();
        if (playing && playsLeft > 0) {
            handler.postDelayed(stepPlayed, STEP_PLAY_MILLIS);
        }
    }

    private void onStepPlayed() {
        if (--playsLeft > 0) {
            handler.postDelayed(stepPlayed, STEP_PLAY_MILLIS);
        } else {
            playStep(stepIndex + 1);
        }
    }
}
