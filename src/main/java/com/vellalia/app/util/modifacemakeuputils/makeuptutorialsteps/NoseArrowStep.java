package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;
import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep.AnimationType.Arrow;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with a straight arrow along the nose.
 **/
public final class NoseArrowStep implements TutorialStepSource {

    public MFEMakeupTutorialStep createStep() {
            MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
            step.animationType = Arrow;

            // Nose
            MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
            arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint( NoseCenter, .3f, 0f);
            arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint( NoseCenter, -.08f, 0f);
            arrowParams1.lineThickness = 15f;
            // curveAmount is pinned to 0 here, while FaceArrowsStep leaves it at the initial value
            // for the same points. Only this copy and NoseMouthArrowsStep fix it.
            arrowParams1.curveAmount = 0f;
            step.arrowParameters.add(arrowParams1);

        return step;
    }
}
