/*
 * Builds an arrow-animated step whose single arrow goes from MouthLeft to LeftUpperOuterCheek, the
 * same points as the fourth arrow of FaceArrowsStep.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with an arrow from the mouth to the left cheek.
 **/
public final class MouthCheekArrowStep implements TutorialStepSource {
    public MFEMakeupTutorialStep createStep(){
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        // Arrow
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        // Only the start has an offset, .05 in the first coordinate; the end uses zero offsets.
        // The right-side arrow in FaceArrowsStep also shifts its end by .05 in the second
        // coordinate.
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint(MouthLeft, .05f, 0f);
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint(LeftUpperOuterCheek, 0f, 0f);
        arrowParams1.lineThickness = 15f;
        step.arrowParameters.add(arrowParams1);

        return step;
    }
}
