/*
 * Builds an arrow-type tutorial step holding two arrows that both run from anchor RightBrow0 to
 * RightBrow2 with thickness 15, one shifted by +0.02 and the other by -0.02 in the first offset
 * argument, giving a parallel pair. Each call returns a new step object.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class BrowArrowStepFactory implements TutorialStepSource {

    @Override
    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        final MFEMakeupTutorialArrowParameters mfeMakeupTutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        // Start and end share the +0.02 first offset, so this arrow and the one below differ only
        // in the sign of that offset.
        mfeMakeupTutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow0, 0.02f, 0);
        mfeMakeupTutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow2, 0.02f, 0);
        mfeMakeupTutorialArrowParameters.lineThickness = 15.0f;
        // Arrows are appended in order, so this one precedes the lower arrow in arrowParameters.
        step.arrowParameters.add(mfeMakeupTutorialArrowParameters);

        final MFEMakeupTutorialArrowParameters mfeMakeupTutorialArrowParametersLowerArrow = new MFEMakeupTutorialArrowParameters();
        mfeMakeupTutorialArrowParametersLowerArrow.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow0, -0.02f, 0);
        mfeMakeupTutorialArrowParametersLowerArrow.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow2, -0.02f, 0);
        mfeMakeupTutorialArrowParametersLowerArrow.lineThickness = 15.0f;
        step.arrowParameters.add(mfeMakeupTutorialArrowParametersLowerArrow);

        return step;
    }
}
