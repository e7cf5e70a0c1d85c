package com.vellalia.app.util.modifacemakeuputils.makeuptutorialsteps;

import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialAnchor.*;
import static com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep.AnimationType.Arrow;

import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialArrowParameters;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialReferencePoint;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialStep;

/**
 * Builds the tutorial step with arrows over the whole face.
 */
public final class FaceArrowsStep implements TutorialStepSource {

public MFEMakeupTutorialStep createStep() {
    MFEMakeupTutorialStep step = new MFEMakeupTutorialStep();
    step.animationType = Arrow;

    // Forehead
    MFEMakeupTutorialArrowParameters arrowParams1 = new MFEMakeupTutorialArrowParameters();
    // Both forehead arrows start at InBetweenBrows with zero offsets and end at -.05 from
    // ForeheadTopLeft and ForeheadTopRight, so they fan out from one point.
    arrowParams1.startPoint = new MFEMakeupTutorialReferencePoint( InBetweenBrows, 0f, 0f);
    arrowParams1.endPoint = new MFEMakeupTutorialReferencePoint(ForeheadTopLeft, -.05f, 0f);
    arrowParams1.lineThickness = 15f;
    step.arrowParameters.add(arrowParams1);

    MFEMakeupTutorialArrowParameters arrowParams2 = new MFEMakeupTutorialArrowParameters();
    arrowParams2.startPoint = new MFEMakeupTutorialReferencePoint( InBetweenBrows, 0f, 0f);
    arrowParams2.endPoint = new MFEMakeupTutorialReferencePoint( ForeheadTopRight, -.05f, 0f);
    arrowParams2.lineThickness = 15f;
    step.arrowParameters.add(arrowParams2);

    // Cheeks
    MFEMakeupTutorialArrowParameters arrowParams3 = new MFEMakeupTutorialArrowParameters();
    // The cheek pair is not symmetric. This arrow ends at RightUpperOuterCheek with a second
    // offset of .05, while the left arrow below ends at LeftUpperOuterCheek with zero offsets.
    arrowParams3.startPoint = new MFEMakeupTutorialReferencePoint( MouthRight, .05f, 0f);
    arrowParams3.endPoint = new MFEMakeupTutorialReferencePoint( RightUpperOuterCheek, 0f, .05f);
    arrowParams3.lineThickness = 15f;
    step.arrowParameters.add(arrowParams3);

    MFEMakeupTutorialArrowParameters arrowParams4 = new MFEMakeupTutorialArrowParameters();
    arrowParams4.startPoint = new MFEMakeupTutorialReferencePoint( MouthLeft, .05f, 0f);
    arrowParams4.endPoint = new MFEMakeupTutorialReferencePoint( LeftUpperOuterCheek, 0f, 0f);
    arrowParams4.lineThickness = 15f;
    step.arrowParameters.add(arrowParams4);

    // Nose
    MFEMakeupTutorialArrowParameters arrowParams5 = new MFEMakeupTutorialArrowParameters();
    // No curveAmount is assigned, so this arrow keeps the parameters object's initial value.
    // NoseArrowStep sets it to 0 for the same points.
    arrowParams5.startPoint = new MFEMakeupTutorialReferencePoint( NoseCenter, .3f, 0f);
    arrowParams5.endPoint = new MFEMakeupTutorialReferencePoint( NoseCenter, -.08f, 0f);
    arrowParams5.lineThickness = 15f;
    step.arrowParameters.add(arrowParams5);

    // Chin
    MFEMakeupTutorialArrowParameters arrowParams6 = new MFEMakeupTutorialArrowParameters();
    // Although labelled chin, this arrow runs between the MouthLeft and MouthRight anchors, both
    // shifted by -.2 in the first offset.
    arrowParams6.startPoint = new MFEMakeupTutorialReferencePoint( MouthLeft, -.2f, 0f);
    arrowParams6.endPoint = new MFEMakeupTutorialReferencePoint( MouthRight, -.2f, 0f);
    arrowParams6.lineThickness = 15f;
    step.arrowParameters.add(arrowParams6);

    // Brows
    MFEMakeupTutorialArrowParameters arrowParams7 = new MFEMakeupTutorialArrowParameters();
    // Each brow gets two arrows that differ only by a first offset of +.02 versus -.02 at both
    // ends. The left brow runs from LeftBrow2 to LeftBrow0, and the right brow from RightBrow0 to
    // RightBrow2.
    arrowParams7.startPoint = new MFEMakeupTutorialReferencePoint( LeftBrow2, .02f, 0f);
    arrowParams7.endPoint = new MFEMakeupTutorialReferencePoint( LeftBrow0, .02f, 0f);
    arrowParams7.lineThickness = 15f;
    step.arrowParameters.add(arrowParams7);

    MFEMakeupTutorialArrowParameters arrowParams8 = new MFEMakeupTutorialArrowParameters();
    arrowParams8.startPoint = new MFEMakeupTutorialReferencePoint( LeftBrow2, -.02f, 0f);
    arrowParams8.endPoint = new MFEMakeupTutorialReferencePoint( LeftBrow0, -.02f, 0f);
    arrowParams8.lineThickness = 15f;
    step.arrowParameters.add(arrowParams8);

    MFEMakeupTutorialArrowParameters arrowParams9 = new MFEMakeupTutorialArrowParameters();
    arrowParams9.startPoint = new MFEMakeupTutorialReferencePoint( RightBrow0, .02f, 0f);
    arrowParams9.endPoint = new MFEMakeupTutorialReferencePoint( RightBrow2, .02f, 0f);
    arrowParams9.lineThickness = 15f;
    step.arrowParameters.add(arrowParams9);

    MFEMakeupTutorialArrowParameters arrowParams10 = new MFEMakeupTutorialArrowParameters();
    arrowParams10.startPoint = new MFEMakeupTutorialReferencePoint( RightBrow0, -.02f, 0f);
    arrowParams10.endPoint = new MFEMakeupTutorialReferencePoint( RightBrow2, -.02f, 0f);
    arrowParams10.lineThickness = 15f;
    step.arrowParameters.add(arrowParams10);

    // Eyes
    MFEMakeupTutorialArrowParameters arrowParams11 = new MFEMakeupTutorialArrowParameters();
    // Each eye arrow starts with a first offset of -.05 and ends with -.03. The left arrow goes
    // from LeftEye2 to LeftEye0 and the right from RightEye0 to RightEye2, following the same
    // order as the brow arrows.
    arrowParams11.startPoint = new MFEMakeupTutorialReferencePoint( LeftEye2, -.05f, 0f);
    arrowParams11.endPoint = new MFEMakeupTutorialReferencePoint( LeftEye0, -.03f, 0f);
    arrowParams11.lineThickness = 15f;
    step.arrowParameters.add(arrowParams11);

    MFEMakeupTutorialArrowParameters arrowParams12 = new MFEMakeupTutorialArrowParameters();
    arrowParams12.startPoint = new MFEMakeupTutorialReferencePoint( RightEye0, -.05f, 0f);
    arrowParams12.endPoint = new MFEMakeupTutorialReferencePoint( RightEye2, -.03f, 0f);
    arrowParams12.lineThickness = 15f;
    step.arrowParameters.add(arrowParams12);

    // Eye Brow
    MFEMakeupTutorialArrowParameters arrowParams13 = new MFEMakeupTutorialArrowParameters();
    // The last two arrows link each eye to its brow: LeftEye0 to LeftBrow0 with an end second
    // offset of -.02, and RightEye2 to RightBrow2 with +.02.
    arrowParams13.startPoint = new MFEMakeupTutorialReferencePoint( LeftEye0, 0f, 0f);
    arrowParams13.endPoint = new MFEMakeupTutorialReferencePoint( LeftBrow0, 0f, -.02f);
    arrowParams13.lineThickness = 15f;
    step.arrowParameters.add(arrowParams13);

    MFEMakeupTutorialArrowParameters arrowParams14 = new MFEMakeupTutorialArrowParameters();
    arrowParams14.startPoint = new MFEMakeupTutorialReferencePoint( RightEye2, 0f, 0f);
    arrowParams14.endPoint = new MFEMakeupTutorialReferencePoint( RightBrow2, 0f, .02f);
    arrowParams14.lineThickness = 15f;
    step.arrowParameters.add(arrowParams14);

    return step;
}
}
