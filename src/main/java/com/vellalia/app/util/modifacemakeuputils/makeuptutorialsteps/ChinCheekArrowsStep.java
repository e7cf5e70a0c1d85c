/*
 * Builds a new arrow-animated tutorial step on each call to createStep, holding two arrows: one
 * anchored at Chin and one at LeftUpperOuterCheek. Nothing is shared between calls, so callers may
 * edit the returned step freely.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;
import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep.AnimationType.Arrow;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with arrows over the chin and the left cheek.
 **/
public final class ChinCheekArrowsStep implements TutorialStepSource {

    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = Arrow;

        // Chin
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        // Start and end share the Chin anchor and a first offset of -.2. Only the second offset
        // changes, from -.15 to .15, so this arrow spans .3 in that coordinate.
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint( Chin, -.2f, -.15f);
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint( Chin, -.2f, .15f);
        arrowParams1.lineThickness = 15f;
        step.arrowParameters.add(arrowParams1);

        // Cheeks
        MFEMakeupTutorialArrowParameters arrowParams2 = new MFEMakeupTutorialArrowParameters();
        // Here the first offset moves from -.5 to -.1 while the second stays 0, so this arrow
        // changes the other coordinate than the chin arrow does.
        arrowParams2.startPoint = new MFEMakeupTutorialReferencePoint( LeftUpperOuterCheek, -.5f, 0f);
        arrowParams2.endPoint = new MFEMakeupTutorialReferencePoint( LeftUpperOuterCheek, -.1f, 0f);
        arrowParams2.lineThickness = 15f;
        step.arrowParameters.add(arrowParams2);

        return step;
    }
}
