// Stands in for the makeup SDK's tutorial step: its animation type and its arrows.
package com.selverel.mfemakeupkit.tutorials;

import java.util.ArrayList;

public class MFEMakeupTutorialStep {
    public AnimationType animationType;
    public final ArrayList<MFEMakeupTutorialArrowParameters> arrowParameters = new ArrayList<>();

    public enum AnimationType {
        Arrow
    }
}
