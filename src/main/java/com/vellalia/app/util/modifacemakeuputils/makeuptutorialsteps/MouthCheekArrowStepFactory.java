/*
 * Builds an arrow-type tutorial step with one arrow of thickness 15 from anchor MouthRight to
 * RightUpperOuterCheek, returning a new step on every call.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class MouthCheekArrowStepFactory implements TutorialStepSource {

    @Override
    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        final MFEMakeupTutorialArrowParameters mfeMakeupTutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        // The start is offset 0.05 in the first offset argument and the end 0.05 in the second, so
        // each end is moved through a different argument of its reference point.
        mfeMakeupTutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.MouthRight, 0.05f, 0);
        mfeMakeupTutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightUpperOuterCheek, 0, 0.05f);
        mfeMakeupTutorialArrowParameters.lineThickness = 15.0f;
        step.arrowParameters.add(mfeMakeupTutorialArrowParameters);

        return step;
    }
}
