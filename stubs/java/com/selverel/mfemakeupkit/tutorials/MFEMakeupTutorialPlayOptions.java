// Stands in for the makeup SDK's tutorial play options: the step to play, how many times each step plays (-1: without end) and the overlay colour.
package com.selverel.mfemakeupkit.tutorials;

import android.graphics.Color;

public class MFEMakeupTutorialPlayOptions {
    public int step = 0;
    public int playCount = 1;
    public int overlayColor = Color.WHITE;
}
