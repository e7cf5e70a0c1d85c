/*
 * Builds a new tutorial step on each call, holding one animated arrow of thickness 15. The arrow
 * runs from LeftEye0, with no offset, to LeftBrow0, moved by -0.02 in its second offset.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class LeftEyeArrowStep implements TutorialStepSource {


    @Override
    public MFEMakeupTutorialStep createStep() {
        final int thickness = 15;
        final float offsetVertical = -0.02F;
        final float offsetNeutral = 0.0F;
        MFEMakeupTutorialStep step;
        MFEMakeupTutorialArrowParameters tutorialArrowParameters;
        step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        MFEMakeupTutorialAnchor leftStartPoint = MFEMakeupTutorialAnchor.LeftEye0;
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(leftStartPoint, offsetNeutral, offsetNeutral);
        MFEMakeupTutorialAnchor leftEndPoint = MFEMakeupTutorialAnchor.LeftBrow0;
        // The -0.02 is the mirror of RightEyeArrowStep's +0.02 on its matching brow anchor.
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(leftEndPoint, offsetNeutral, offsetVertical);
        tutorialArrowParameters.lineThickness = thickness;
        step.arrowParameters.add(tutorialArrowParameters);
        return step;

    }
}
