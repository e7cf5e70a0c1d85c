/*
 * Builds an arrow-animated step with two arrows from LeftBrow2 to LeftBrow0. FaceArrowsStep uses
 * the same pair for that brow.
 */
package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with arrows along the left brow.
 **/
public final class LeftBrowArrowsStep implements TutorialStepSource {

    /**
     * Returns a new step on every call, with Arrow1 added to arrowParameters before Arrow2.
     */
    public MFEMakeupTutorialStep createStep() {
        MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
        step.animationType = MFEMakeupTutorialStep.AnimationType.Arrow;

        // Arrow1
        MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
        // The first offset is +.02 at both ends here and -.02 at both ends below, so the two
        // arrows sit .04 apart in that coordinate. The second offset is 0 throughout.
        arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint(LeftBrow2, .02f, 0f);
        arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint(LeftBrow0, .02f, 0f);
        arrowParams1.lineThickness = 15f;
        step.arrowParameters.add(arrowParams1);

        // Arrow2
        MFEMakeupTutorialArrowParameters arrowParams2 = new MFEMakeupTutorialArrowParameters();
        arrowParams2.startPoint = new MFEMakeupTutorialReferencePoint( LeftBrow2, -.02f, 0f);
        arrowParams2.endPoint = new MFEMakeupTutorialReferencePoint( LeftBrow0, -.02f, 0f);
        arrowParams2.lineThickness = 15f;
        step.arrowParameters.add(arrowParams2);

        return step;
    }
}
