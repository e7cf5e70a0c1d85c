/*
 * Builds an arrow-animated step with one arrow from the MouthLeft anchor to the MouthRight anchor.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with an arrow across the mouth.
 **/
public final class MouthArrowStep2 implements TutorialStepSource {
    public MFEMakeupTutorialStep createStep(){
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        // Arrow
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        // Both ends use zero offsets. FaceArrowsStep and NoseMouthArrowsStep draw the same anchor
        // pair shifted by -.2 in the first offset, so editing this arrow does not affect theirs.
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint(MouthLeft, 0f, 0f);
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint(MouthRight, 0f, 0f);
        arrowParams1.lineThickness = 15f;
        step.arrowParameters.add(arrowParams1);

        return step;
    }
}
