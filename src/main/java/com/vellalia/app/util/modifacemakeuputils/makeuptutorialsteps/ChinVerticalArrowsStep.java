/*
 * Builds an arrow-animated step with two arrows that share one start point at the Chin anchor and
 * end at points that differ only in the sign of the second offset.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;
import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep.AnimationType.Arrow;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with two arrows spreading out from the chin.
 **/
public final class ChinVerticalArrowsStep implements TutorialStepSource {

    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = Arrow;

        // Chin
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        // Both arrows start at (Chin, -.2, 0). Each ends .05 further in the first offset, at -.15,
        // and at +.15 or -.15 in the second, so they diverge from one origin.
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint( Chin, -.2f, 0f);
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint( Chin, -.15f, .15f);
        arrowParams1.lineThickness = 15f;
        step.arrowParameters.add(arrowParams1);

        MFEMakeupTutorialArrowParameters arrowParams2 = new MFEMakeupTutorialArrowParameters();
        arrowParams2.startPoint = new MFEMakeupTutorialReferencePoint( Chin, -.2f, 0f);
        // Only the sign of the second end offset differs from the arrow above; change both
        // together to keep the spread even.
        arrowParams2.endPoint = new MFEMakeupTutorialReferencePoint( Chin, -.15f, -.15f);
        arrowParams2.lineThickness = 15f;
        step.arrowParameters.add(arrowParams2);

        return step;
    }
}
