/*
 * Builds a new tutorial step on each call, with two animated arrows of thickness 15. One runs from
 * RightBrow0 to RightBrow2 and the other from LeftBrow2 to LeftBrow0, which is the reverse anchor
 * order of the right side. Every endpoint uses offsets 0.05 and 0.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class BrowRaiseArrowStep implements TutorialStepSource {


    @Override
    @SuppressWarnings("NumericCastThatLosesPrecision")
    public MFEMakeupTutorialStep createStep() {
        final int thickness = 15;
        MFEMakeupTutorialStep tutorialStep;
        MFEMakeupTutorialArrowParameters tutorialArrowParameters;
        tutorialStep = new MFEMakeupTutorialStep();
        tutorialStep.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        // Start and end share offsets 0.05 and 0, so the arrow's shape comes only from the two
        // anchor positions.
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow0, 0.05F, 0.0F);
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow2, 0.05F, 0.0F);
        tutorialArrowParameters.lineThickness = thickness;
        tutorialStep.arrowParameters.add(tutorialArrowParameters);
        // A fresh parameters object is needed here; reusing the first would change the arrow
        // already added.
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.LeftBrow2, 0.05F, 0.0F);
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.LeftBrow0, 0.05F, 0.0F);
        tutorialArrowParameters.lineThickness = thickness;
        tutorialStep.arrowParameters.add(tutorialArrowParameters);
        return tutorialStep;

    }
}
