/*
 * Builds an arrow-type tutorial step with one arrow of thickness 15 from anchor RightEye0 to
 * RightEye2, returning a new step on every call.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class RightEyeArrowStepFactory implements TutorialStepSource {

    @Override
    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        final MFEMakeupTutorialArrowParameters mfeMakeupTutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        // Start and end take first offsets -0.05 and -0.03; LeftEyeArrowStepFactory uses the same
        // values with its anchors in the order 2 then 0.
        mfeMakeupTutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightEye0, -0.05f, 0);
        mfeMakeupTutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightEye2, -0.03f, 0);
        mfeMakeupTutorialArrowParameters.lineThickness = 15.0f;
        step.arrowParameters.add(mfeMakeupTutorialArrowParameters);

        return step;
    }
}
