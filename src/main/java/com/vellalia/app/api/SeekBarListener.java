/*
 * Seek bar listener whose only abstract method is onProgressChanged, so a lambda can implement it.
 */
package com.vellalia.app.api;

import android.widget.SeekBar;

public interface SeekBarListener extends SeekBar.OnSeekBarChangeListener {
    /**
     * No-op bodies for the tracking callbacks.
     */
    @Override
    default void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    default void onStopTrackingTouch(SeekBar seekBar) {
    }
}
