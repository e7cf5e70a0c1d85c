// Stands in for the makeup SDK's camera parameters.
package com.selverel.mfemakeupkit.camera;

public class MFEAndroidCameraParameters {
    public boolean isFrontCamera;
}
