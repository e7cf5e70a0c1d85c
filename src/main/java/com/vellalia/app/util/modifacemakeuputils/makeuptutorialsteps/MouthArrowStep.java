/*
 * Builds a new tutorial step on each call, holding one animated arrow of thickness 15. The arrow
 * runs from the MouthLeft anchor to the MouthRight anchor.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class MouthArrowStep implements TutorialStepSource {


    @Override
    public MFEMakeupTutorialStep createStep() {
        final int thickness = 15;
        final float offsetVertical = -0.2F;
        final float offsetNeutral = 0.0F;
        MFEMakeupTutorialStep step;
        MFEMakeupTutorialArrowParameters tutorialArrowParameters;
        step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        MFEMakeupTutorialAnchor leftStartPoint = MFEMakeupTutorialAnchor.MouthLeft;
        // Start and end both use offsets -0.2 and 0, so the arrow's direction follows the line
        // between the two anchors. The shared offset moves the whole arrow without turning it.
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(leftStartPoint, offsetVertical, offsetNeutral);
        MFEMakeupTutorialAnchor leftEndPoint = MFEMakeupTutorialAnchor.MouthRight;
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(leftEndPoint, offsetVertical, offsetNeutral);
        tutorialArrowParameters.lineThickness = thickness;
        step.arrowParameters.add(tutorialArrowParameters);
        return step;

    }
}
