/*
 * Builds an arrow-animated step with two arrows from the Chin anchor, one ending at RightEye2 and
 * one at LeftEye0. The points are the same as ChinRightEyeArrowStep and ChinLeftEyeArrowStep put
 * together.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;
import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep.AnimationType.Arrow;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with arrows from the chin to both eyes.
 **/
public final class ChinEyeArrowsStep implements TutorialStepSource {

    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = Arrow;

        // Chin
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        // The second offset of +.04 here and -.04 below starts the two arrows at separate points
        // beside the Chin anchor instead of at one shared origin.
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint( Chin, 0f, .04f);
        // Both end points use -.5 as the first offset. Editing these literals does not change the
        // single-arrow steps, which repeat them.
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint( RightEye2, -.5f, 0f);
        arrowParams1.lineThickness = 15f;
        step.arrowParameters.add(arrowParams1);

        MFEMakeupTutorialArrowParameters arrowParams2 = new MFEMakeupTutorialArrowParameters();
        arrowParams2.startPoint = new MFEMakeupTutorialReferencePoint( Chin, 0f, -.04f);
        arrowParams2.endPoint = new MFEMakeupTutorialReferencePoint( LeftEye0, -.5f, 0f);
        arrowParams2.lineThickness = 15f;
        step.arrowParameters.add(arrowParams2);

        return step;
    }
}
