/*
 * Builds a new tutorial step on each call, with two animated arrows of thickness 15. Both start at
 * InBetweenBrows with zero offsets; one ends at ForeheadTopLeft and the other at ForeheadTopRight.
 * The two arrows fan out from a shared point.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class ForeheadArrowStep implements TutorialStepSource {


    @Override
    @SuppressWarnings("NumericCastThatLosesPrecision")
    public MFEMakeupTutorialStep createStep() {
        final int thickness = 15;
        MFEMakeupTutorialStep tutorialStep;
        MFEMakeupTutorialArrowParameters tutorialArrowParameters;
        tutorialStep = new MFEMakeupTutorialStep();
        tutorialStep.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        // The start carries no offset, so the arrow begins exactly at the anchor.
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.InBetweenBrows, 0.0F, 0.0F);
        // The end is moved by -0.05 in its first offset and 0 in its second; the right-hand arrow
        // below uses the same values.
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.ForeheadTopLeft, -0.05F, 0.0F);
        tutorialArrowParameters.lineThickness = thickness;
        tutorialStep.arrowParameters.add(tutorialArrowParameters);
        // The variable is reassigned to a new object, so the first arrow already in the list is
        // left intact.
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.InBetweenBrows, 0.0F, 0.0F);
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.ForeheadTopRight, -0.05F, 0.0F);
        tutorialArrowParameters.lineThickness = thickness;
        tutorialStep.arrowParameters.add(tutorialArrowParameters);
        return tutorialStep;
    }
}
