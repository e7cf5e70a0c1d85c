package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;
import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep.AnimationType.Arrow;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with arrows along the nose and below the mouth.
 **/
public final class NoseMouthArrowsStep implements TutorialStepSource {

    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = Arrow;

        // Nose
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint( NoseCenter, .3f, 0f);
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint( NoseCenter, -.08f, 0f);
        arrowParams1.lineThickness = 15f;
        // Setting curveAmount to 0 applies only to this nose arrow; the mouth arrow below keeps
        // the parameters object's initial curveAmount.
        arrowParams1.curveAmount = 0f;
        step.arrowParameters.add(arrowParams1);

        // Mouth
        MFEMakeupTutorialArrowParameters arrowParams2 = new MFEMakeupTutorialArrowParameters();
        // Both ends share a first offset of -.2 and a second offset of 0, so this arrow differs
        // from MouthArrowStep2's zero-offset mouth arrow only by that shift.
        arrowParams2.startPoint = new MFEMakeupTutorialReferencePoint( MouthLeft, -.2f, 0f);
        arrowParams2.endPoint = new MFEMakeupTutorialReferencePoint( MouthRight, -.2f, 0f);
        arrowParams2.lineThickness = 15f;
        step.arrowParameters.add(arrowParams2);

        return step;
    }
}
