/*
 * Declares a callback that receives the old and new snapped positions.
 */
package com.vellalia.app.util.snaphelper;

public interface SnapPositionChangeListener {

    void onSnapPositionChange(int oldPosition, int newPosition);
}
