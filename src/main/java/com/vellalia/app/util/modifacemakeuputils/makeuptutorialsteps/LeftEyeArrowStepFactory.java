/*
 * Builds an arrow-type tutorial step with one arrow of thickness 15 from anchor LeftEye2 to
 * LeftEye0, returning a new step on every call.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class LeftEyeArrowStepFactory implements TutorialStepSource {

    @Override
    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        final MFEMakeupTutorialArrowParameters mfeMakeupTutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        // Start and end take different first offsets, -0.05 and -0.03, so the arrow is not a pure
        // shift of the anchor segment; RightEyeArrowStepFactory uses the same pair with its
        // anchors in the order 0 then 2.
        mfeMakeupTutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.LeftEye2, -0.05f, 0);
        mfeMakeupTutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.LeftEye0, -0.03f, 0);
        mfeMakeupTutorialArrowParameters.lineThickness = 15.0f;
        step.arrowParameters.add(mfeMakeupTutorialArrowParameters);

        return step;
    }
}
