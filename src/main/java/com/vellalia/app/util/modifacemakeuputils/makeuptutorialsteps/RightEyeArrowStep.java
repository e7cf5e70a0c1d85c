/*
 * Builds a new tutorial step on each call, holding one animated arrow of thickness 15. The arrow
 * runs from RightEye2, with no offset, to RightBrow2, moved by 0.02 in its second offset.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class RightEyeArrowStep implements TutorialStepSource {


    @Override
    public MFEMakeupTutorialStep createStep() {
        final int thickness = 15;
        final float offsetVertical = 0.02F;
        final float offsetNeutral = 0.0F;
        MFEMakeupTutorialStep step;
        MFEMakeupTutorialArrowParameters tutorialArrowParameters;
        step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        MFEMakeupTutorialAnchor rightStartPoint = MFEMakeupTutorialAnchor.RightEye2;
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(rightStartPoint, offsetNeutral, offsetNeutral);
        MFEMakeupTutorialAnchor rightEndPoint = MFEMakeupTutorialAnchor.RightBrow2;
        // The +0.02 is the mirror of LeftEyeArrowStep's -0.02 on LeftBrow0; flipping its sign
        // moves the end the same way as the left eye's.
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(rightEndPoint, offsetNeutral, offsetVertical);
        tutorialArrowParameters.lineThickness = thickness;
        step.arrowParameters.add(tutorialArrowParameters);
        return step;

    }
}
