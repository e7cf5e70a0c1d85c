/*
 * Builds an arrow-animated step whose single arrow runs from the Chin anchor to LeftEye0. It is
 * the second arrow of ChinEyeArrowsStep on its own.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;
import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep.AnimationType.Arrow;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with an arrow from the chin to the left eye.
 **/
public final class ChinLeftEyeArrowStep implements TutorialStepSource {

    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = Arrow;

        // Arrow
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        // The -.04 second offset is the negative of the +.04 in ChinRightEyeArrowStep, so the two
        // chin starts sit apart. The end's -.5 first offset is the same in both classes.
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint( Chin, 0f, -.04f);
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint( LeftEye0, -.5f, 0f);
        arrowParams1.lineThickness = 15f;
        step.arrowParameters.add(arrowParams1);

        return step;
    }
}
