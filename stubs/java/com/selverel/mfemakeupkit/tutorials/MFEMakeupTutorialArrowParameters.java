// Stands in for the makeup SDK's tutorial arrow: where it starts and ends on the face, how thick and how curved it is.
package com.selverel.mfemakeupkit.tutorials;

public class MFEMakeupTutorialArrowParameters {
    public MFEMakeupTutorialReferencePoint startPoint;
    public MFEMakeupTutorialReferencePoint endPoint;
    public float lineThickness;
    public float curveAmount = 0.25f;
}
