package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds a new tutorial step on each call, with two animated arrows of thickness 15. All four
 * endpoints are anchored at Chin, so offsets alone set where each arrow starts and ends. Both
 * arrows start at first offset -0.8, then move to -0.5 and to -0.4.
 */
public final class ChinArrowStep implements TutorialStepSource {


    @Override
    @SuppressWarnings("NumericCastThatLosesPrecision")
    public MFEMakeupTutorialStep createStep() {

        final int thickness = 15;
        // The constants are passed as offsets by position, not by name: offsetVertical and
        // offsetVertical2 go second, offsetHorisontal goes first, and the rest fill whichever slot
        // they are used in.
        final float offsetVertical = -0.3F;
        final float offsetVertical2 = 0.5F;
        final float offsetNeutral3 = 0.1F;
        final float offsetHorisontalNeutral = 0.0F;
        final float offsetHorisontal = -0.8F;
        final float offsetHorisontalTo = -0.5F;
        final float offsetHorisontalTo2 = -0.4F;
        MFEMakeupTutorialStep step;
        MFEMakeupTutorialArrowParameters tutorialArrowParameters;
        step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;
        tutorialArrowParameters = new MFEMakeupTutorialArrowParameters();
        MFEMakeupTutorialAnchor leftStartPoint = MFEMakeupTutorialAnchor.Chin;
        // First arrow starts at offsets -0.8 and 0.
        tutorialArrowParameters.startPoint = new MFEMakeupTutorialReferencePoint(leftStartPoint, offsetHorisontal, offsetHorisontalNeutral);
        MFEMakeupTutorialAnchor leftEndPoint = MFEMakeupTutorialAnchor.Chin;
        // It ends at -0.5 and -0.3, so its second offset decreases by 0.3.
        tutorialArrowParameters.endPoint = new MFEMakeupTutorialReferencePoint(leftEndPoint, offsetHorisontalTo, offsetVertical);
        tutorialArrowParameters.lineThickness = thickness;
        step.arrowParameters.add(tutorialArrowParameters);
        // SECOND
        MFEMakeupTutorialArrowParameters tutorialArrowParameters2 = new MFEMakeupTutorialArrowParameters();
        MFEMakeupTutorialAnchor leftStartPoint2 = MFEMakeupTutorialAnchor.Chin;
        // Second arrow starts at -0.8 and 0.1, next to the first arrow's start.
        tutorialArrowParameters2.startPoint = new MFEMakeupTutorialReferencePoint(leftStartPoint2, offsetHorisontal, offsetNeutral3);
        MFEMakeupTutorialAnchor leftEndPoint2 = MFEMakeupTutorialAnchor.Chin;
        // It ends at -0.4 and 0.5, so its second offset rises while the first arrow's falls, and
        // the two spread apart.
        tutorialArrowParameters2.endPoint = new MFEMakeupTutorialReferencePoint(leftEndPoint2, offsetHorisontalTo2, offsetVertical2);
        tutorialArrowParameters2.lineThickness = thickness;
        step.arrowParameters.add(tutorialArrowParameters2);

        return step;
    }
}
