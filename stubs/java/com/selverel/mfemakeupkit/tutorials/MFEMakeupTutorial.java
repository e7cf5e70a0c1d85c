// Stands in for the makeup SDK's tutorial, an ordered list of steps.
package com.selverel.mfemakeupkit.tutorials;

import java.util.ArrayList;

public class MFEMakeupTutorial {
    public final ArrayList<MFEMakeupTutorialStep> steps = new ArrayList<>();
}
