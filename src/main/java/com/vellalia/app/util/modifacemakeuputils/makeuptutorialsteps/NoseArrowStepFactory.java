package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class NoseArrowStepFactory implements TutorialStepSource{

    @Override
    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        final MFEMakeupTutorialArrowParameters mfeMakeupTutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        mfeMakeupTutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.NoseCenter, 0.3f, 0);
        mfeMakeupTutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.NoseCenter, -0.08f, 0);

        mfeMakeupTutorialArrowParameters.lineThickness = 15.0f;
        // Unlike the other factories here, this one sets curveAmount to zero on both arrows rather
        // than leaving the kit's default.
        mfeMakeupTutorialArrowParameters.curveAmount = 0.0f;
        step.arrowParameters.add(mfeMakeupTutorialArrowParameters);

        final MFEMakeupTutorialArrowParameters mfeMakeupTutorialArrowParametersMouth = new MFEMakeupTutorialArrowParameters();
        mfeMakeupTutorialArrowParametersMouth.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.MouthCenter, -0.07f, 0);
        // The Chin end has no offset, so it sits on the anchor itself.
        mfeMakeupTutorialArrowParametersMouth.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.Chin, 0, 0);

        mfeMakeupTutorialArrowParametersMouth.lineThickness = 15.0f;
        mfeMakeupTutorialArrowParametersMouth.curveAmount = 0.0f;
        mfeMakeupTutorialArrowParametersMouth.curveAmount = 0.0f;
        step.arrowParameters.add(mfeMakeupTutorialArrowParametersMouth);

        return step;
    }
}
