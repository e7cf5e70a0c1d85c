// Stands in for the makeup SDK's tutorial reference point: a face anchor and two offsets from it.
package com.selverel.mfemakeupkit.tutorials;

public class MFEMakeupTutorialReferencePoint {
    public final MFEMakeupTutorialAnchor anchor;
    public final float verticalOffset;
    public final float horizontalOffset;

    public MFEMakeupTutorialReferencePoint(MFEMakeupTutorialAnchor anchor, float verticalOffset, float horizontalOffset) {
        this.anchor = anchor;
        this.verticalOffset = verticalOffset;
        this.horizontalOffset = horizontalOffset;
    }
}
