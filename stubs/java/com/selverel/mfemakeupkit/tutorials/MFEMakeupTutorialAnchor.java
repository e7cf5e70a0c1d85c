// Stands in for the makeup SDK's face anchors that tutorial arrows are placed against.
package com.selverel.mfemakeupkit.tutorials;

public enum MFEMakeupTutorialAnchor {
    Chin,
    ForeheadTopLeft,
    ForeheadTopRight,
    InBetweenBrows,
    LeftBrow0,
    LeftBrow2,
    RightBrow0,
    RightBrow2,
    LeftEye0,
    LeftEye2,
    RightEye0,
    RightEye2,
    NoseCenter,
    MouthLeft,
    MouthRight,
    MouthCenter,
    LeftUpperOuterCheek,
    RightUpperOuterCheek
}
