package com.vellalia.app.api;

import android.widget.SeekBar;

public interface SeekBarListener extends SeekBar.OnSeekBarChangeListener {
    /**
     * No-op bodies that implementers can delegate to for the tracking callbacks.
     */
    public static final class DefaultImpls {
        public static void onStartTrackingTouch(SeekBarListener $this, SeekBar seekBar) {
        }

        public static void onStopTrackingTouch(SeekBarListener $this, SeekBar seekBar) {
        }
    }
}
