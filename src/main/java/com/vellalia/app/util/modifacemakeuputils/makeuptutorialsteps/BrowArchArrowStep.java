/*
 * Builds a new tutorial step on each call, with two animated arrows of thickness 15, one per side.
 * The left arrow runs from LeftBrow0 to LeftBrow2 and the right arrow from RightBrow2 to
 * RightBrow0. Each endpoint is an anchor plus two offsets.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

public final class BrowArchArrowStep implements TutorialStepSource {


    @Override
    @SuppressWarnings("NumericCastThatLosesPrecision")
    public MFEMakeupTutorialStep createStep() {
        final int thickness = 15;
        MFEMakeupTutorialStep tutorialStep;
        MFEMakeupTutorialArrowParameters tutorialArrowParameters;
        tutorialStep = new MFEMakeupTutorialStep();
        tutorialStep.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        // Start offsets are 0.1 and 0.08 and end offsets 0.35 and 0; the right arrow below uses
        // the same values except its second start offset, -0.08.
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.LeftBrow0, 0.1F, 0.08F);
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.LeftBrow2, 0.35F, 0.0F);
        tutorialArrowParameters.lineThickness = thickness;
        tutorialStep.arrowParameters.add(tutorialArrowParameters);
        // The variable is reassigned to a fresh object, so the first arrow already in the list
        // keeps its points.
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow2, 0.1F, -0.08F);
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor.RightBrow0, 0.35F, 0.0F);
        tutorialArrowParameters.lineThickness = thickness;
        tutorialStep.arrowParameters.add(tutorialArrowParameters);
        return tutorialStep;
    }
}
